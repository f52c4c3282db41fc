package com.galtefen.vdoc.core.exceptions;

/** Stand-in for the host's VDocException. */
public class VDocException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String[] messageParameters;

	public VDocException() {
		super();
	}

	public VDocException(String message, String... messageParameters) {
		super(message);
		this.messageParameters = messageParameters;
	}

	public VDocException(String message, Throwable cause, String... messageParameters) {
		super(message, cause);
		this.messageParameters = messageParameters;
	}

	public VDocException(Throwable cause) {
		super(cause);
	}

	public String[] getMessageParameters() {
		return messageParameters;
	}
}
