/*
 * Tests localised service exceptions. A message that is a label key is resolved with its
 * parameters, either in the workflow module's language or in a language the caller gives. A plain
 * message is kept as written. setUp removes the directory module, so no user is logged on, and
 * registers a workflow module whose default language is French.
 */
package com.jallera.sdk.commons.exception;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.InMemoryModule;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Localised exceptions: messages are label keys of the add-on, filled with the message parameters. */
public class SDKServiceExceptionTest {

	/**
	 * An add-on label with three placeholders, {0} to {2}, filled in order by the constructor's
	 * extra arguments.
	 */
	private static final String KEY = "LG_SDKCOMMONS_TEST_REFUSED";

	@Before
	public void setUp() {
		// No logged-on user: the workflow module's language is its configured default language.
		Modules.setModule(IDirectoryModule.class, null);
		WorkflowModule workflow = new WorkflowModule();
		Properties properties = new Properties();
		properties.setProperty(InMemoryModule.DEFAULT_LANGUAGE_KEY, "fr");
		workflow.initialize(properties);
		Modules.setModule(IWorkflowModule.class, workflow);
	}

	@Test
	public void localisedMessageIsInTheWorkflowLanguageWithItsParameters() {
		SDKServiceException exception = new SDKServiceException(KEY, "D-12", "Anna", "today");
		assertTrue(exception.isLocalized());
		assertEquals("Le document D-12 a été refusé par Anna le today", exception.getLocalizedMessage());
		// The toString of a localised exception is its localised message alone, without the
		// class-name prefix.
		assertEquals(exception.getLocalizedMessage(), exception.toString());
		assertEquals("The document D-12 was refused by Anna on today", exception.getLocalizedMessage("en"));
	}

	@Test
	public void unknownKeysAndOverridesAndCauses() {
		SDKServiceException plain = new SDKServiceException("Disk full");
		// A message that is not a label key is not localised: getLocalizedMessage returns it in
		// any language, and toString keeps the usual class-name prefix.
		assertFalse(plain.isLocalized());
		assertEquals("Disk full", plain.getLocalizedMessage("fr"));
		assertEquals(SDKServiceException.class.getName() + ": Disk full", plain.toString());

		// A key set afterwards is resolved, but with no parameters its placeholders stay as
		// written.
		plain.setLocalizedMessage(KEY);
		assertEquals("The document {0} was refused by {1} on {2}", plain.getLocalizedMessage("en"));

		SDKServiceRuntimeException runtime = new SDKServiceRuntimeException(KEY, "D-7", "Paul", "Monday");
		// Wrapping a runtime exception takes over its key and parameters, and also sets it as the
		// cause.
		SDKServiceException fromCause = new SDKServiceException(runtime);
		assertEquals(KEY, fromCause.getMessage());
		assertArrayEquals(new String[] { "D-7", "Paul", "Monday" }, fromCause.getMessageParameters());
		assertEquals("The document D-7 was refused by Paul on Monday", fromCause.getLocalizedMessage("en"));
		assertEquals(runtime, fromCause.getCause());
	}

	@Test
	public void messagesNamingAnExceptionAreHidden() {
		// A null message, or one that starts with an exception class name, gives the generic text,
		// while ordinary text is kept even when it contains "Exception".
		assertEquals("An exception occured", SDKServiceException.getThrowableMessage("java.lang.NullPointerException: value"));
		assertEquals("An exception occured", SDKServiceException.getThrowableMessage(null));
		assertEquals("Exception occurred while saving", SDKServiceException.getThrowableMessage("Exception occurred while saving"));
	}
}
