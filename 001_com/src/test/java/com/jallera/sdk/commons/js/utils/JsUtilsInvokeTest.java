/*
 * Checks that JsUtils.invoke finds a method by its name and a list of parameter type names, calls
 * it with the argument list and returns its result. It also checks that every kind of failure
 * reaches the caller as an SDKException whose cause shows which step failed. The first test
 * captures what JsUtilsTest logs by attaching a temporary log4j appender to that class's logger.
 */
package com.jallera.sdk.commons.js.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.jallera.sdk.commons.test.js.utils.JsUtilsTest;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class JsUtilsInvokeTest {

	@Test
	public void invokesAPublicMethodByNameWithTypedArguments() {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// The appender is removed in finally, so later logging on this logger never writes into
		// the writer, even when invoke throws.
		Logger.getLogger(JsUtilsTest.class).addAppender(appender);
		try {
			JsUtils.invoke(new JsUtilsTest(), "printMessage", Arrays.asList("java.lang.String"), Arrays.<Object>asList("hello"));
		} finally {
			Logger.getLogger(JsUtilsTest.class).removeAppender(appender);
		}
		// SimpleLayout prints the level, a dash and the message, then a line separator that trim
		// removes, so an error-level log of the argument reads as shown.
		assertEquals("ERROR - hello", log.toString().trim());
		// null lists select the method without arguments, and its result comes back
		assertEquals("abc", JsUtils.invoke(new StringBuilder("abc"), "toString", null, null));
	}

	@Test
	public void wrapsEveryFailureInSDKException() {
		// A null target must not escape as a raw exception: the cause inside the wrapper is
		// expected to be an SDKException itself.
		assertWrapped(null, "toString", null, null, SDKException.class);
		assertWrapped(new JsUtilsTest(), "noSuchMethod", null, null, NoSuchMethodException.class);
		assertWrapped(new JsUtilsTest(), "printMessage", Arrays.asList("no.such.Type"), null, ClassNotFoundException.class);
		// an exception thrown by the method itself
		assertWrapped(BigDecimal.ONE, "divide", Arrays.asList("java.math.BigDecimal"), Arrays.<Object>asList(BigDecimal.ZERO), InvocationTargetException.class);
	}

	private static void assertWrapped(Object o, String method, List<String> types, List<Object> arguments, Class<?> cause) {
		try {
			JsUtils.invoke(o, method, types, arguments);
			fail("SDKException expected");
		} catch (SDKException e) {
			// The cause's text is the assertion message, so a failure shows which cause arrived
			// instead.
			assertTrue(String.valueOf(e.getCause()), cause.isInstance(e.getCause()));
		}
	}
}
