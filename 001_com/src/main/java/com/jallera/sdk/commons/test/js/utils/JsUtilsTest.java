/*
 * Writes either a fixed greeting or a caller-supplied message to the class logger at error level.
 */
package com.jallera.sdk.commons.test.js.utils;

import com.galtefen.vdoc.sdk.utils.Logger;

public class JsUtilsTest {

    private static Logger LOG = Logger.getLogger(JsUtilsTest.class);

    public void printHelloWorld() {
        LOG.error("Hello world !!!");
    }

    public void printMessage(String message) {
        LOG.error(message);
    }
}
