package com.galtefen.vdoc.sdk.exceptions;

/** Stand-in for the host's WorkflowModuleException. */
public class WorkflowModuleException extends ModuleException {

	private static final long serialVersionUID = 1L;

	public WorkflowModuleException(String message) {
		super(message);
	}

	public WorkflowModuleException(String message, Throwable cause) {
		super(message, cause);
	}

	public WorkflowModuleException(Throwable cause) {
		super(cause);
	}
}
