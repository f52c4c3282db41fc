package com.galtefen.vdoc.sdk.interfaces;

import java.io.OutputStream;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;

/** Stand-in for the host's ITransformer. */
public interface ITransformer {
	void setIncludeAttachmentsContent(boolean includeAttachmentsContent);

	void setIncludeLabels(boolean includeLabels);

	void setIncludeLinkedResources(boolean includeLinkedResources);

	void setIncludeLinkedWorkflowInstances(boolean includeLinkedWorkflowInstances);

	void resourceToXML(IResource resource, OutputStream outputStream) throws WorkflowModuleException;
}
