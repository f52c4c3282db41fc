package com.galtefen.vdoc.sdk.exceptions;

/** Stand-in for the host's RenderException. */
public class RenderException extends SDKException {

	private static final long serialVersionUID = 1L;

	public RenderException(String message, String... messageParameters) {
		super(message, messageParameters);
	}

	public RenderException(String message, Throwable cause) {
		super(message, cause);
	}

	public RenderException(Throwable cause) {
		super(cause);
	}
}
