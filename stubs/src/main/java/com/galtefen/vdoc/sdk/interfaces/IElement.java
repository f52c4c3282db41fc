package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IElement. */
public interface IElement {
	IStorageKey getId();

	String getName();

	void save(IContext context);
}
