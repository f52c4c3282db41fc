package com.jallera.sdk.commons.io.FileCenter;

import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * tool kit allowing the creation of documents in the vdoc file center. Use {@link ICopyableConverter} as the main input
 * 
 * 
 */
public class PostToFileCenter {
	
	private static Logger log = Logger.getLogger(PostToFileCenter.class);

	/**
	 * if set to true (default), an existing file may be increased with new version 
	 */
	private boolean overwriting = true;

	/**
	 * if set to true (default), if a not exsting destination folder is specified, create it 
	 */
	private boolean autoCreateFolder = true;
	
	public PostToFileCenter(boolean autoCreateFolder, boolean overwriting) {
		super();
		this.autoCreateFolder = autoCreateFolder;
		this.overwriting = overwriting;
	}
	
	public PostToFileCenter() {
		super();
	}

	public boolean isOverwriting() {
		return overwriting;
	}

	public void setOverwriting(boolean overwriting) {
		this.overwriting = overwriting;
	}

	public boolean isAutoCreateFolder() {
		return autoCreateFolder;
	}

	public void setAutoCreateFolder(boolean autoCreateFolder) {
		this.autoCreateFolder = autoCreateFolder;
	}

	public List<IFile> postToFileCenter(ILibraryModule libraryModule, IContext context, IFolder folder, Collection<ICopyable> attachments){
		return postToFileCenter(libraryModule, context, (ILibrary) null, folder, attachments);
	}
	
	public List<IFile> postToFileCenter(ILibraryModule libraryModule, IContext context, ILibrary library, Collection<ICopyable> attachments){
		// The cast is needed because a plain null would also match the String path overload.
		return postToFileCenter(libraryModule, context, library, (IFolder) null,attachments);
	}
	
	/**
	 * post files in a library provided by library. Folder path is relative to the library root and it folde does'nt exists, 
	 * creation of folder depend on the {@link PostToFileCenter#autoCreateFolder} flag. 
	 * @param libraryModule
	 * @param context
	 * @param library
	 * @param path
	 * @param attachments
	 */
	public List<IFile> postToFileCenter(ILibraryModule libraryModule, IContext context, ILibrary library, String path, Collection<ICopyable> attachments) throws FileNotFoundException{
		// A LibraryModuleException is logged and yields an empty list. Only a missing folder with
		// autoCreateFolder off throws FileNotFoundException.
		try {
			IFolder folder = libraryModule.getFolderByPath(context, library, path);
			if (folder == null){
				if (autoCreateFolder){
					// buildFolder returns null for a path with no segments. The post then falls
					// back to the library root.
					folder = buildFolder(libraryModule, context, library, path);
					return postToFileCenter(libraryModule, context, library, folder, attachments);
				} else {
					throw new FileNotFoundException("Folder can't be found in library " + library.getName() + " with the following path " + path);
				}
			} else {
				return postToFileCenter(libraryModule, context, library, folder, attachments);
			}
		} catch (LibraryModuleException e) {
			log.error(e);
		}
		return new ArrayList<IFile>();
	}
	
	/**
	 * Post a list of ICopyabe to the dersired location
	 * @param library could be <code>null</code> if folder is provided;
	 * @param folder could be <code>null</code> if library is provided. Dont use this method with both value to <code>null</code>
	 * @param copyFiles the list of ICoyable to post to the file center
	 * @return the list of created or updated files
	 */
	private List<IFile> postToFileCenter(ILibraryModule libraryModule, IContext context, ILibrary library, IFolder folder, Collection<ICopyable> copyFiles){
		// All files are posted in one transaction. Any LibraryModuleException rolls back and
		// returns an empty list, even if earlier files succeeded.
		List<IFile> output = new ArrayList<IFile>();
		
		libraryModule.beginTransaction();
		try {
			// A null collection throws NullPointerException.
			for (ICopyable copyfile : copyFiles) {
				// 1 - Regarder si le fichier aexiste. Si oui, faire une nouvelle version avecc le flag overwriting a true  
				IFile createdFile = null;
				IFile file = null;
				// When both folder and library are given, the folder wins.
				if (folder != null){
					file = libraryModule.getFile(context, folder, copyfile.getFileName());
					if (file == null){
						createdFile = libraryModule.createFile(context, folder, copyfile.getFileName(), "", copyfile.getContent());
					} else {
						// With overwriting off, the existing file is left untouched but still
						// returned in the output.
						if (overwriting) {
							libraryModule.checkOut(context, file);
							// The attachment is added between check-out and check-in, adding a new
							// version to the existing file.
							libraryModule.addAttachment(file, copyfile.getFileName(), copyfile.getContent());
							libraryModule.checkIn(context, file);
						}
						createdFile = file;
					}
				} else {
					if (library != null){
						file = libraryModule.getFile(context, library, copyfile.getFileName());
						if (file == null){
							createdFile = libraryModule.createFile(context, library, copyfile.getFileName(), "", copyfile.getContent());
						} else {
							if (overwriting) {
								libraryModule.checkOut(context, file);
								libraryModule.addAttachment(file, copyfile.getFileName(), copyfile.getContent());
								libraryModule.checkIn(context, file);
							}
							createdFile = file;
						}
					} else {
						throw new IllegalArgumentException("library or folder must be not null");
					}
				}
				if (createdFile != null) output.add(createdFile);
			}
			libraryModule.commitTransaction();
		} catch (LibraryModuleException e) {
			log.error(e);
			libraryModule.rollbackTransaction();
			output.clear();
		}
		return output;
	}
	
	public IFolder buildFolder(ILibraryModule libraryModule, IContext context, ILibrary library, String path) throws LibraryModuleException {
		// Both '/' and '\' split the path, and empty segments are dropped: "a//b\c" gives a, b, c.
		StringTokenizer tokenizer = new StringTokenizer(path, "/\\", false);
		IFolder lastcreated = null ;
		
		libraryModule.beginTransaction();
		try {
			// The first segment is looked up in the library, and each later one inside the
			// previous folder. Existing folders are reused, missing ones created.
			if (tokenizer.hasMoreTokens()) {
				String foldername = tokenizer.nextToken();
				IFolder folder = libraryModule.getFolder(context, library, foldername);
				if (folder == null) {
					// create folder
					lastcreated = libraryModule.createFolder(context, library, foldername);
				} else {
					lastcreated = folder;
				}
				while (tokenizer.hasMoreTokens()) {
					foldername = tokenizer.nextToken();
					folder = libraryModule.getFolder(context, lastcreated, foldername);
					if (folder == null) {
						// create folder
						lastcreated = libraryModule.createFolder(context, lastcreated, foldername);
					} else {
						lastcreated = folder;
					}
				}
			
			} 
			// This runs in its own transaction, committed before any file is posted.
			libraryModule.commitTransaction();
		} catch (LibraryModuleException e) {
			libraryModule.rollbackTransaction();
			log.error(e);
			throw e;
		}
		
		return lastcreated;
	}
		
}
