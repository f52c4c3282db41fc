package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IRenderModel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: in-memory implementation of the host's IRenderModel, the named values a component is rendered with. */
public class RenderModel implements IRenderModel {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
}
