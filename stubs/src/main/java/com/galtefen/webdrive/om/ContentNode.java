package com.galtefen.webdrive.om;

/** Stand-in for the host's ContentNode. */
public class ContentNode {
	private ContentVisitor content;

	public ContentVisitor getContent() {
		return content;
	}

	public void setContent(ContentVisitor content) {
		this.content = content;
	}
}
