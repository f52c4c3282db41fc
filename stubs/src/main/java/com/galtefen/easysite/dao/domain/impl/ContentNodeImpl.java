package com.galtefen.easysite.dao.domain.impl;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's ContentNodeImpl. */
public class ContentNodeImpl {
	private final List<PropertyImpl> properties = new ArrayList<PropertyImpl>();
	private final List<ContentNodeImpl> children = new ArrayList<ContentNodeImpl>();
	private String name;

	public ContentNodeImpl() {
	}

	public ContentNodeImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PropertyImpl> getProperties() {
		return properties;
	}

	public List<ContentNodeImpl> getChildren() {
		return children;
	}

	/** The value of the named property (its first value when it is multiple), or null. */
	public String getPropertyValue(String name) {
		for (PropertyImpl property : properties) {
			if (name != null && name.equals(property.getName())) {
				if (!property.isMultiple())
					return property.getValue();
				return property.getValues().isEmpty() ? null : String.valueOf(property.getValues().get(0));
			}
		}
		return null;
	}
}
