package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IFolder. */
public interface IFolder extends IElement {
	ILibrary getLibrary();

	Object getNativeObject();
}
