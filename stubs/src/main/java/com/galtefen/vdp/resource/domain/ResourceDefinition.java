package com.galtefen.vdp.resource.domain;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IForm;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdp.catalog.domain.Catalog;

/** Stand-in for the host's ResourceDefinition. */
public class ResourceDefinition implements IResourceDefinition {
	private IStorageKey id;
	private final String name;
	private final Catalog catalog;
	private final boolean internal;
	private String dataTableName;
	private IForm form;
	private final Map<String, String> labels = new HashMap<String, String>();
	private final Map<String, String> descriptions = new HashMap<String, String>();
	private final Map<String, Property> properties = new LinkedHashMap<String, Property>();

	protected ResourceDefinition(String name, Catalog catalog, boolean internal) {
		this.name = name;
		this.catalog = catalog;
		this.internal = internal;
	}

	public static ResourceDefinition newInstance(String name, Catalog catalog, boolean internal) {
		return new ResourceDefinition(name, catalog, internal);
	}

	public IStorageKey getId() {
		return id;
	}

	public void setId(IStorageKey id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public boolean isInternal() {
		return internal;
	}

	public void save(IContext context) {
		if (catalog != null) {
			catalog.addResourceDefinition(this);
		}
	}

	public String getLabel(String language) {
		return labels.get(language);
	}

	public void setLabel(String language, String label) {
		labels.put(language, label);
	}

	public String getDescription(String language) {
		return descriptions.get(language);
	}

	public void setDescription(String language, String description) {
		descriptions.put(language, description);
	}

	public String getDataTableName() {
		return dataTableName;
	}

	public void setDataTableName(String dataTableName) {
		this.dataTableName = dataTableName;
	}

	public IForm getForm() {
		return form;
	}

	public void setForm(IForm form) {
		this.form = form;
	}

	public Property getProperty(String name) {
		return properties.get(name);
	}

	public void addProperty(Property property) {
		properties.put(property.getName(), property);
	}

	public Map<String, Property> getAllPropertiesMap() {
		return properties;
	}
}
