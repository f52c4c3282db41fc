package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's SEO. */
public class SEO {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
