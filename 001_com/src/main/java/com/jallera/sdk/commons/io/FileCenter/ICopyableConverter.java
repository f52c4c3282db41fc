/*
 * Wraps platform attachments and local files as ICopyable values backed by CopyFile, one at a time
 * or as whole collections, so they can be handed to the file-center posting code. The collection
 * methods keep the input's iteration order and build one wrapper per element.
 */
package com.jallera.sdk.commons.io.FileCenter;

import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.jallera.sdk.commons.io.FileCenter.impl.CopyFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * class providing methods that return ICopyable objects from IAttachment or File objects
 * 
 *
 */
public class ICopyableConverter {

	/**
	 * Private constructor keeps the class from being instantiated, so only the static helpers are
	 * reachable.
	 */
	private ICopyableConverter(){}
	
	public static ICopyable convertIAttachement(IAttachment attachment){
		return new CopyFile(attachment);
	}
	
	public static ICopyable convertFile(File file) throws FileNotFoundException {
		return new CopyFile(file);
	}
	
	public static Collection<ICopyable> convertIAttachementCollection(Collection<IAttachment> attachments){
		List<ICopyable> out = new ArrayList<ICopyable>(attachments.size());
		for (IAttachment attachment : attachments) {
			out.add(convertIAttachement(attachment));
		}
		return out;
	}
	
	/**
	 * The first file that cannot be opened aborts the whole conversion with FileNotFoundException,
	 * and no partial list is returned.
	 */
	public static Collection<ICopyable> convertFileCollection(Collection<File> files) throws FileNotFoundException{
		List<ICopyable> out = new ArrayList<ICopyable>(files.size());
		for (File file : files) {
			out.add(convertFile(file));
		}
		return out;
	}
	
}
