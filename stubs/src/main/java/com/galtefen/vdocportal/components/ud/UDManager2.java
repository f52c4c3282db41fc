package com.galtefen.vdocportal.components.ud;

import com.galtefen.vdocportal.components.ud.jdo.beans.UDFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.apache.commons.fileupload.FileUploadException;

/** Stand-in for the host's UDManager2. */
public class UDManager2 {
	private final File repository;

	public UDManager2(String repository) throws FileUploadException {
		this.repository = new File(repository);
		if (!this.repository.isDirectory() && !this.repository.mkdirs())
			throw new FileUploadException("Unable to create the repository " + repository);
	}

	/** Writes the bytes into a new file of the repository and describes it as a UDFile. */
	public UDFile createUDFile(byte[] bytes, String fileName) throws FileUploadException {
		File target = new File(repository, UUID.randomUUID().toString());
		try {
			Files.write(target.toPath(), bytes == null ? new byte[0] : bytes);
		} catch (IOException e) {
			throw new FileUploadException("Unable to write " + fileName + " into " + repository, e);
		}
		UDFile udFile = new UDFile();
		udFile.setName(fileName);
		udFile.setPath(target.getAbsolutePath());
		return udFile;
	}
}
