package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's ILibrary. */
public interface ILibrary extends IElement {
	String getPhysicalPath();
}
