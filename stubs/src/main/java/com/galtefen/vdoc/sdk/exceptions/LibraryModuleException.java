package com.galtefen.vdoc.sdk.exceptions;

/** Stand-in for the host's LibraryModuleException. */
public class LibraryModuleException extends ModuleException {

	private static final long serialVersionUID = 1L;

	public LibraryModuleException(String message) {
		super(message);
	}

	public LibraryModuleException(String message, Throwable cause) {
		super(message, cause);
	}

	public LibraryModuleException(Throwable cause) {
		super(cause);
	}
}
