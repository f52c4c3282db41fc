package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IFile. */
public interface IFile extends IElement {
	String getDescription();

	String getURI();

	Object getNativeObject();

	IResourceDefinition getDefinition();

	void setDefinition(IResourceDefinition definition);
}
