package com.galtefen.vdocportal.components.ud.jdo.beans;

import java.io.File;

/** Stand-in for the host's UDFile. */
public class UDFile {
	private String name;
	private String path;
	private String UDrepository;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public File getFile() {
		return path == null ? null : new File(path);
	}

	public void setUDrepository(String UDrepository) {
		this.UDrepository = UDrepository;
	}
}
