package com.galtefen.vdp.ui.framework.template;

import java.io.Serializable;

/** Stand-in for the host's Template: the text of a template file. */
public class Template implements Serializable {

	private final String path;
	private final String content;

	public Template(String path, String content) {
		this.path = path;
		this.content = content;
	}

	public String getPath() {
		return path;
	}

	public String getContent() {
		return content;
	}
}
