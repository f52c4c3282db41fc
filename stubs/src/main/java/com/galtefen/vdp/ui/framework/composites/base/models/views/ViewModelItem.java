package com.galtefen.vdp.ui.framework.composites.base.models.views;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's ViewModelItem: a row's values by column name and its CSS classes. */
public class ViewModelItem implements Serializable {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, String> cellCssClasses = new HashMap<String, String>();
	private String cssClass;

	public Map<String, Object> getValues() {
		return values;
	}

	public Object getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getCellCssClass(String name) {
		return cellCssClasses.get(name);
	}

	public void setCellCssClass(String name, String cssClass) {
		cellCssClasses.put(name, cssClass);
	}
}
