package com.galtefen.vdoc.sdk.interfaces;

import com.galtefen.vdoc.sdk.supports.IProtocolSupport;

/** Stand-in for the host's IResource. */
public interface IResource extends IElement, IProtocolSupport {
	Object getValue(String name);

	void setValue(String name, Object value);

	IResourceDefinition getDefinition();

	String getProtocolURI();
}
