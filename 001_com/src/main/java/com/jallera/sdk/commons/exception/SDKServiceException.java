/*
 * Carries a message key and its parameters, and turns them into text with LocalizationMap. The
 * constructors store the key and parameters, and getLocalizedMessage(String) fills the parameters
 * in for a given language. toString uses that text only when the key is known. A setter can
 * replace the key, and a flag, true by default, records whether the exception is to be logged as
 * an error.
 */
package com.jallera.sdk.commons.exception;

import com.galtefen.vdoc.core.exceptions.VDocException;
import com.galtefen.vdoc.core.interfaces.InternalProcessModule;
import com.galtefen.vdoc.sdk.ModulesFactory;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdp.exceptions.ExceptionUtils;
import com.galtefen.vdp.localization.structures.LocalizationMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exception specific to vdoc SDK Service.
 * <p>
 * The class serves to add methods specific to vdoc SDK Service to
 * com.galtefen.vdoc.sdk.exceptions.ModuleException
 * </p>
 * 
 * @see com.galtefen.vdoc.sdk.exceptions.ModuleException
 */
public class SDKServiceException extends ModuleException {
	private static final long serialVersionUID = 8716056582960958940L;
	/**
	 * Matches any word character followed by "Exception", so "NullPointerException: x" matches
	 * through "rException"; MULTILINE changes nothing since there are no anchors.
	 */
	private static final Pattern exceptionMessagePattern = Pattern.compile("\\wException", Pattern.MULTILINE);
	private String localizedMessage;
	private String[] messageParameters;
	private boolean logAsError = true;

	public SDKServiceException(String message, Throwable cause, String... messageParameters) {
		super(message, ExceptionUtils.findException(cause));
		this.messageParameters = messageParameters;
	}

	public SDKServiceException(String message, String... messageParameters) {
		super(message);
		this.messageParameters = messageParameters;
	}

	public SDKServiceException(Throwable cause) {
		// Message and cause both come from ExceptionUtils.findException(cause); parameters are
		// copied only when the given cause itself is a VDocException, otherwise they stay null.
		super(ExceptionUtils.findException(cause).getMessage(), ExceptionUtils.findException(cause));
		if (cause instanceof VDocException) {
			this.messageParameters = ((VDocException) cause).getMessageParameters();
		}
	}

	/**
	 * Null input, or text that contains an exception class name, gives the generic text; any other
	 * text is returned unchanged.
	 */
	public static String getThrowableMessage(String throwableLocalizedMessage) {
		if (throwableLocalizedMessage != null) {
			Matcher matcher = exceptionMessagePattern.matcher(throwableLocalizedMessage);
			if (matcher.find()) {
				return "An exception occured";
			} else {
				return throwableLocalizedMessage;
			}
		} else {
			return "An exception occured";
		}
	}

	public boolean isLocalized() {
		// Checks only the "fr" map, whatever language the caller uses.
		return LocalizationMap.keyExists(super.getMessage(), "fr");
	}

	@Override
	public String getLocalizedMessage() {
		return getLocalizedMessage(((InternalProcessModule) ModulesFactory.getWorkflowModule()).getLanguage());
	}

	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}

	@Override
	public String toString() {
		if (isLocalized()) {
			return getLocalizedMessage();
		} else {
			return super.toString();
		}
	}

	public String getLocalizedMessage(String local) {
		// A message set through setLocalizedMessage takes the place of the constructor's key, and
		// the chosen key is looked up with the stored parameters.
		String msg = localizedMessage == null ? super.getMessage() : localizedMessage;
		return LocalizationMap.getString(msg, local, false, messageParameters);
	}

	public String[] getMessageParameters() {
		return messageParameters;
	}

	public boolean isLogAsError() {
		return logAsError;
	}

	public void setLogAsError(boolean logAsError) {
		this.logAsError = logAsError;
	}
}
