package com.jallera.sdk.commons.ui.widget.view.inline.edit.exception;

/**
 * Thrown when an inline edited value is refused; the message is shown to the user.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}

}
