package com.galtefen.vdoc.core.exceptions;

/** Stand-in for the host's UnsupportedMethodException. */
public class UnsupportedMethodException extends VDocException {

	private static final long serialVersionUID = 1L;

	public UnsupportedMethodException() {
		super("Unsupported method");
	}

	public UnsupportedMethodException(String message) {
		super(message);
	}
}
