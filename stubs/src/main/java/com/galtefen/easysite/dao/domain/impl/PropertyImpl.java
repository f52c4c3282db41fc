package com.galtefen.easysite.dao.domain.impl;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's PropertyImpl. */
public class PropertyImpl {
	private String name;
	private boolean multiple;
	private String value;
	private List values = new ArrayList();

	public PropertyImpl() {
	}

	public PropertyImpl(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public PropertyImpl(String name, List values) {
		this.name = name;
		this.multiple = true;
		setValues(values);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List getValues() {
		return values;
	}

	public void setValues(List values) {
		this.values = values == null ? new ArrayList() : new ArrayList(values);
	}
}
