package com.galtefen.vdp.ui.core.document;

import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;

/** Stand-in for the host's CoreDocument: a document of a workflow instance, or of a plain resource when it has none. */
public class CoreDocument extends AbstractDocument {

	private transient IWorkflowInstance workflowInstance;

	public IWorkflowInstance getWorkflowInstance() {
		return workflowInstance;
	}

	public void setWorkflowInstance(IWorkflowInstance workflowInstance) {
		this.workflowInstance = workflowInstance;
	}
}
