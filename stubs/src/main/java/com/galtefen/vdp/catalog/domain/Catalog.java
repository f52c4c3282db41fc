package com.galtefen.vdp.catalog.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

/** Stand-in for the host's Catalog. */
public class Catalog implements ICatalog {
	private IStorageKey id;
	private String name;
	private final List<ResourceDefinition> resourceDefinitions = new ArrayList<ResourceDefinition>();

	public Catalog(String name) {
		this.name = name;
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

	public void save(IContext context) {
	}

	public Collection<ResourceDefinition> getResourceDefinitions() {
		return resourceDefinitions;
	}

	public ResourceDefinition getResourceDefinition(String name) {
		for (ResourceDefinition resourceDefinition : resourceDefinitions) {
			if (resourceDefinition.getName().equals(name)) {
				return resourceDefinition;
			}
		}
		return null;
	}

	public void addResourceDefinition(ResourceDefinition resourceDefinition) {
		if (!resourceDefinitions.contains(resourceDefinition)) {
			resourceDefinitions.add(resourceDefinition);
		}
	}
}
