package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IRenderModel. */
public interface IRenderModel {
	Object getValue(String name);

	void setValue(String name, Object value);
}
