package com.galtefen.vdp.resource.domain;

import java.util.HashMap;
import java.util.Map;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;

/** Stand-in for the host's Property. */
public class Property implements IProperty {
	private IStorageKey id;
	private final String name;
	private final ResourceDefinition resourceDefinition;
	private int type;
	private int elementType = -1;
	private int additionalType;
	private boolean multiple;
	private ResourceDefinition foreignResourceDefinition;
	private Object defaultValue;
	private Object nativeObject;
	private final Map<String, String> labels = new HashMap<String, String>();
	private final Map<String, String> descriptions = new HashMap<String, String>();

	public Property(String name, ResourceDefinition resourceDefinition) {
		this.name = name;
		this.resourceDefinition = resourceDefinition;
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

	public ResourceDefinition getResourceDefinition() {
		return resourceDefinition;
	}

	public void save(IContext context) {
		if (resourceDefinition != null) {
			if (resourceDefinition.getProperty(name) == null && Modules.getDirectoryModule() instanceof DirectoryModule directoryModule) {
				directoryModule.propertyAdded(this);
			}
			resourceDefinition.addProperty(this);
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getElementType() {
		return elementType;
	}

	public void setElementType(int elementType) {
		this.elementType = elementType;
	}

	public int getAdditionalType() {
		return additionalType;
	}

	public void setAdditionalType(int additionalType) {
		this.additionalType = additionalType;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public boolean isForeignKey() {
		return foreignResourceDefinition != null;
	}

	public ResourceDefinition getForeignResourceDefinition() {
		return foreignResourceDefinition;
	}

	public void setForeignResourceDefinition(ResourceDefinition foreignResourceDefinition) {
		this.foreignResourceDefinition = foreignResourceDefinition;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Object getNativeObject() {
		return nativeObject;
	}

	public void setNativeObject(Object nativeObject) {
		this.nativeObject = nativeObject;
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
}
