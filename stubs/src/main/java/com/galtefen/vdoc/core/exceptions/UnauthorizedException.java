package com.galtefen.vdoc.core.exceptions;

/** Stand-in for the host's UnauthorizedException. */
public class UnauthorizedException extends VDocException {

	private static final long serialVersionUID = 1L;

	public UnauthorizedException() {
		super("Unauthorized");
	}

	public UnauthorizedException(String message) {
		super(message);
	}
}
