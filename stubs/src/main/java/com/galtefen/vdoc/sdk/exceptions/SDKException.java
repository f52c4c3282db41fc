package com.galtefen.vdoc.sdk.exceptions;

import com.galtefen.vdoc.core.exceptions.VDocException;

/** Stand-in for the host's SDKException. */
public class SDKException extends VDocException {

	private static final long serialVersionUID = 1L;

	public SDKException(String message, String... messageParameters) {
		super(message, messageParameters);
	}

	public SDKException(String message, Throwable cause, String... messageParameters) {
		super(message, cause, messageParameters);
	}

	public SDKException(Throwable cause) {
		super(cause);
	}
}
