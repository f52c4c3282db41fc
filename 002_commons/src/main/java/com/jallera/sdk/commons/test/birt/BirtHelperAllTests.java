package com.jallera.sdk.commons.test.birt;

import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * This suite will run the tests for the BIRT helper.
 * 
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
		// Listed order: the report tests come first, then the start/stop tests, which shut the
		// server down.
		BirtHelperTest.class,
		BirtHelperStartStopTest.class,
})
public class BirtHelperAllTests extends TestSuite {

}
