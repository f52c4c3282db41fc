/*
 * Holds a file name and an input stream for one item to copy, filled from a platform attachment,
 * from a local file, or given directly. The attachment constructor reads the whole content into
 * memory up front, while the file constructor only opens a stream on the file. getContent returns
 * the same stream object on every call.
 */
package com.jallera.sdk.commons.io.FileCenter.impl;

import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.io.FileCenter.ICopyable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Basic implementation of the ICopyable interface
 * 
 *
 */
public class CopyFile implements ICopyable {
	private static final Logger LOG = Logger.getLogger(CopyFile.class);
	protected String fileName;
	protected InputStream inputStream;
	
	public CopyFile(IAttachment attachement){
		this.fileName = attachement.getName();
		// If reading the attachment fails, the error is logged and inputStream stays null, so
		// getContent then returns null.
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream() ){
			attachement.getContent(bos);
			this.inputStream = new ByteArrayInputStream(bos.toByteArray());
		}catch (IOException e) {
			LOG.error("Error in CopyFile.CopyFile method : " + e.getClass() + " - " + e.getMessage(), e);
		}
	}
	
	public CopyFile(File file) throws FileNotFoundException{
		this.fileName = file.getName();
		this.inputStream = new FileInputStream(file);
	}
	
	public CopyFile(String fileName, InputStream inputStream) {
		super();
		this.fileName = fileName;
		this.inputStream = inputStream;
	}
	
	@Override
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public InputStream getContent() {
		return inputStream;
	}

}
