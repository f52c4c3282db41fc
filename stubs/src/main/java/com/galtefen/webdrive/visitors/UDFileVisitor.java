package com.galtefen.webdrive.visitors;

import com.galtefen.vdocportal.components.ud.jdo.beans.UDFile;
import com.galtefen.webdrive.om.ContentVisitor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the host's UDFileVisitor. */
public class UDFileVisitor implements ContentVisitor {
	private final UDFile udFile;

	public UDFileVisitor(UDFile udFile) {
		this.udFile = udFile;
	}

	public UDFile getUDFile() {
		return udFile;
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(udFile.getFile());
	}
}
