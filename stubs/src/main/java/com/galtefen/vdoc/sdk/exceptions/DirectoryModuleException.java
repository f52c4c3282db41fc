package com.galtefen.vdoc.sdk.exceptions;

/** Stand-in for the host's DirectoryModuleException. */
public class DirectoryModuleException extends ModuleException {

	private static final long serialVersionUID = 1L;

	public DirectoryModuleException(String message) {
		super(message);
	}

	public DirectoryModuleException(String message, Throwable cause) {
		super(message, cause);
	}

	public DirectoryModuleException(Throwable cause) {
		super(cause);
	}
}
