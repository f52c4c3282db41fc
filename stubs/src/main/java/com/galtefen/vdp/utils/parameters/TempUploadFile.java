package com.galtefen.vdp.utils.parameters;

import java.io.File;

/** Stand-in for the host's TempUploadFile. */
public class TempUploadFile {

	private final File file;
	private final String name;

	public TempUploadFile(File file, String name) {
		this.file = file;
		this.name = name;
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return name;
	}
}
