/*
 * Checked exception that carries an int code. The int constructors take their message from
 * getErrorMessage, which maps three codes to fixed texts and any other code to its decimal string.
 */
package com.jallera.sdk.commons.backend.birt.exception;

@SuppressWarnings("serial")
public class BirtHelperException extends Exception {

    public static final int FATAL_ERROR_CODE = -100;
    public static final int TMP_FILE_CREATION_ERROR = -200;
    public static final int NETWORK_ERROR = -300;

    private int code;



    public BirtHelperException(int errorCode, Throwable cause) {
        super(getErrorMessage(errorCode), cause);
        this.code = errorCode;
    }

    public BirtHelperException(int errorCode) {
        super(getErrorMessage(errorCode));
        this.code = errorCode;
    }

    public BirtHelperException(String message) {
        // This constructor leaves code at its default value of 0.
        super(message);
    }

    protected static String getErrorMessage(int errorCode) {
        String message = null;

        switch (errorCode) {
            case FATAL_ERROR_CODE:
                message = "Can't execute BirtRunner!";
                break;
            case TMP_FILE_CREATION_ERROR:
                message = "Can't create the xml temporary file for BirtRunner!";
                break;
            case NETWORK_ERROR:
            	message = "Can't join the Birt server! ";
            	break;
            default:
                // An unknown code becomes its number as text, e.g. -400 gives "-400".
                message = Integer.toString(errorCode);
        }
        return message;
    }

    public int getCode() {
        return code;
    }
}
