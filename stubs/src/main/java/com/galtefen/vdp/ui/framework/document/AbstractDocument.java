package com.galtefen.vdp.ui.framework.document;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's AbstractDocument: a document's field values and the default widget of each field. */
public abstract class AbstractDocument implements Serializable {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, IWidget> defaultWidgets = new LinkedHashMap<String, IWidget>();

	public Object getValue(String fieldName) {
		return values.get(fieldName);
	}

	public void setValue(String fieldName, Object value) {
		values.put(fieldName, value);
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public IWidget getDefaultWidget(String fieldName) {
		return defaultWidgets.get(fieldName);
	}

	public void setDefaultWidget(String fieldName, IWidget widget) {
		defaultWidgets.put(fieldName, widget);
	}
}
