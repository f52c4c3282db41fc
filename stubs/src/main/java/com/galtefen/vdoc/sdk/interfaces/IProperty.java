package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IProperty. */
public interface IProperty extends IElement {
	int getType();

	int getElementType();

	int getAdditionalType();

	Object getNativeObject();
}
