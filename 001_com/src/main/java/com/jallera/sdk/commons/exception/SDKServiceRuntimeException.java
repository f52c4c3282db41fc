/*
 * Thin subclass of VDocException whose constructors each forward the message, cause and parameters
 * they receive.
 */
package com.jallera.sdk.commons.exception;

import com.galtefen.vdoc.core.exceptions.VDocException;

/**
 * SDK Service only runtime exception.
 */
public class SDKServiceRuntimeException extends VDocException {

    /**
     * Leaves message, cause and parameters to the defaults of VDocException.
     */
    public SDKServiceRuntimeException() {
        super();
    }

    public SDKServiceRuntimeException(String message, Throwable cause, String... messageParameters) {
        super(message, cause, messageParameters);
    }

    public SDKServiceRuntimeException(String message, String... messageParameters) {
        super(message, messageParameters);
    }

    public SDKServiceRuntimeException(Throwable cause) {
        super(cause);
    }

    protected SDKServiceRuntimeException(String message, Throwable cause, boolean internal, String... messageParameters) {
        super(message, cause, messageParameters);
    }
}
