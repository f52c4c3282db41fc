package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.modules.IModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdp.ui.core.document.GenericDocument;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;

/** Stand-in for the host's GenericResource. */
public class GenericResource extends AbstractElement implements IResource {
	private final AbstractDocument document;
	private IStorageKey id;
	private String name;
	private String protocolURI;
	private IResourceDefinition definition;

	public GenericResource(IWorkflowModule workflowModule, GenericDocument document) {
		this((IModule) workflowModule, document);
	}

	protected GenericResource(IModule module, AbstractDocument document) {
		super(module);
		this.document = document;
	}

	public AbstractDocument getDocument() {
		return document;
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

	public void setName(String name) {
		this.name = name;
	}

	public String getProtocolURI() {
		return protocolURI;
	}

	public void setProtocolURI(String protocolURI) {
		this.protocolURI = protocolURI;
	}

	public IResourceDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(IResourceDefinition definition) {
		this.definition = definition;
	}

	public Object getValue(String name) {
		return document.getValue(name);
	}

	public void setValue(String name, Object value) {
		document.setValue(name, value);
	}

	public void save(IContext context) {
	}
}
