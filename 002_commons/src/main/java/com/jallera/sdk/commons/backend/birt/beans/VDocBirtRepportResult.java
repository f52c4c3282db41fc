package com.jallera.sdk.commons.backend.birt.beans;

import java.io.Serializable;

/**
 * Response of the BIRT report server to a command: a status and, on error, a message.
 */
public class VDocBirtRepportResult implements Serializable {

	/**
	 * Fixed value. Changing it stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -3841790322658915507L;

	public enum Status {
		success, error
	}

	/**
	 * Error until the command has been carried out, so a failed command is reported as an error.
	 */
	private Status status = Status.error;

	private String message;

	/**
	 * @return the status
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
