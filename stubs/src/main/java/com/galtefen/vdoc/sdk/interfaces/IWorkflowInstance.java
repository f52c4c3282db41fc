package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

/** Stand-in for the host's IWorkflowInstance. */
public interface IWorkflowInstance extends IResource {
	ICatalog getCatalog();

	void addLinkedWorkflowInstance(String propertyName, IWorkflowInstance workflowInstance);

	void addLinkedResources(Collection<? extends ILinkedResource> linkedResources);
}
