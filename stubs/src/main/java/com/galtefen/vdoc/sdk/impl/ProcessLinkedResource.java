package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.ILinkedResource;
import com.galtefen.vdoc.sdk.modules.IModule;
import com.galtefen.vdp.ui.core.document.CoreDocument;

/** Stand-in for the host's ProcessLinkedResource. */
public class ProcessLinkedResource extends GenericResource implements ILinkedResource {

	public ProcessLinkedResource(IModule module, CoreDocument document) {
		super(module, document);
	}

	@Override
	public CoreDocument getDocument() {
		return (CoreDocument) super.getDocument();
	}
}
