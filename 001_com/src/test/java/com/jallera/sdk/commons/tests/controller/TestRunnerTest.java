/*
 * Tests the TestRunner controller, which takes a class name from the testClassName request
 * parameter, runs that class with JUnit and writes an HTML report. The report holds a heading, a
 * failure count, and one table row per test with its name, status, time and failure trace. Sample
 * provides one passing and one failing test, and FailingSetup fails in its class setup before any
 * test runs.
 */
package com.jallera.sdk.commons.tests.controller;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.impl.HostRequest;
import com.galtefen.vdoc.sdk.impl.HostResponse;
import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestRunnerTest {

	/** The class the controller runs: one test passes, one fails. */
	public static class Sample {
		@Test
		public void passes() {
		}

		@Test
		public void fails() {
			Assert.fail("expected failure");
		}
	}

	/** The class the controller runs: its class setup fails before any test starts. */
	public static class FailingSetup {
		@BeforeClass
		public static void setUp() {
			Assert.fail("setup failure");
		}

		@Test
		public void never() {
		}
	}

	private static String run(String testClassName) throws Exception {
		HostRequest request = new HostRequest();
		// A null name leaves the parameter unset, which is a different case from the empty string.
		if (testClassName != null) request.setParameter("testClassName", testClassName);
		HostResponse response = new HostResponse();
		InternalSiteExecutionContext context = new InternalSiteExecutionContext();
		context.setRequest(request);
		context.setResponse(response);
		new TestRunner().process(context);
		return response.getContentAsString();
	}

	@Test
	public void reportsEachTestAndTheFailures() throws Exception {
		String report = run(Sample.class.getName());
		assertTrue(report, report.contains("<h1>" + Sample.class.getName() + "</h1>"));
		assertTrue(report, report.contains("Failures: 1 of 2"));
		// The time cell accepts digits with either dots or commas, and a passing test has an empty
		// trace cell.
		assertTrue(report, report.matches("(?s).*<td>passes</td><td>Success</td><td>[0-9.,]+</td><td></td>.*"));
		// The trace starts with the exception's toString, and its lines are joined with <br/>.
		assertTrue(report, report.matches("(?s).*<td>fails</td><td>Failure</td><td>[0-9.,]+</td><td>java.lang.AssertionError: expected failure.*<br/>at .*"));
	}

	@Test
	public void reportsAFailureBeforeAnyTest() throws Exception {
		String report = run(FailingSetup.class.getName());
		// A failure in class-level setup counts as one failure out of one run, even though the
		// test method never runs.
		assertTrue(report, report.contains("Failures: 1 of 1") && report.contains("java.lang.AssertionError: setup failure"));
	}

	@Test
	public void refusesAMissingOrUnknownClass() throws Exception {
		for (String name : new String[] { null, "", "com.example.NoSuchTest" }) {
			try {
				run(name);
				fail("SDKException expected for " + name);
			} catch (SDKException e) {
				// expected
			}
		}
	}
}
