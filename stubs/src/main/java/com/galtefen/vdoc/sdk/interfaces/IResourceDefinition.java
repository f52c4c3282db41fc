package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IResourceDefinition. */
public interface IResourceDefinition extends IElement {
	IProperty getProperty(String name);

	IForm getForm();
}
