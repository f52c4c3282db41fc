package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdoc.sdk.supports.IUriSupport;
import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;
import com.galtefen.webdrive.jdo.beans.JDODocumentNode;
import com.triactive.jdo.store.OID;

/** Stand-in for the host's PortalFile. */
public class PortalFile implements IFile, IProtocolSupport, IUriSupport {
	private final PortalLibraryModule libraryModule;
	private final JDODocumentNode documentNode;

	public PortalFile(PortalLibraryModule libraryModule, JDODocumentNode documentNode) {
		this.libraryModule = libraryModule;
		this.documentNode = documentNode;
	}

	public IStorageKey getId() {
		OID id = JdoServiceAccess.getObjectId(documentNode);
		return id == null ? null : new LongStorageKey(id.getValue());
	}

	public String getName() {
		return documentNode.getName();
	}

	public String getDescription() {
		return documentNode.getNodeInformation().getDescription();
	}

	public Object getNativeObject() {
		return documentNode;
	}

	public IResourceDefinition getDefinition() {
		return libraryModule.getDefinition(documentNode);
	}

	public void setDefinition(IResourceDefinition definition) {
		libraryModule.setDefinition(documentNode, definition);
	}

	public String getURI() {
		return "/file/" + getId() + "/" + getName();
	}

	public String getProtocolURI() {
		return "uril://vdoc/file/" + getId();
	}

	public void save(IContext context) {
		JdoServiceAccess.store(documentNode);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PortalFile && ((PortalFile) other).documentNode == documentNode;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(documentNode);
	}
}
