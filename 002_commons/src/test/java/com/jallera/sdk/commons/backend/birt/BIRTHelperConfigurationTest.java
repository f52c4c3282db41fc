/*
 * Checks that BIRTHelper.getConfiguration turns a map of string parameters into an embedded BIRT
 * server configuration. Placeholders must be expanded, classpath entries gathered and JDBC drivers
 * copied into place, all against a temporary home folder holding real files. A second test checks
 * the test count of the BirtHelperAllTests suite.
 */
package com.jallera.sdk.commons.backend.birt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallera.sdk.commons.backend.birt.beans.EmbeddedBirtServerConfiguration;
import com.jallera.sdk.commons.test.birt.BirtHelperAllTests;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.junit.Test;
import org.junit.runner.Request;

public class BIRTHelperConfigurationTest {

	@Test
	public void getConfigurationReadsEveryKey() throws Exception {
		// A temporary folder stands in for the home folder. libs holds one jar and one non-jar
		// file, and driver.jar sits at the top level.
		File home = Files.createTempDirectory("vdochome").toFile();
		File libs = new File(home, "libs");
		libs.mkdirs();
		new File(libs, "a.jar").createNewFile();
		new File(libs, "notes.txt").createNewFile();
		File driver = new File(home, "driver.jar");
		driver.createNewFile();

		Map<String, String> parameters = new HashMap<>();
		parameters.put("vdocHome", home.getPath());
		// [VDOC_HOME] is replaced by the vdocHome value, so birtHome becomes
		// <home>/birt/ReportEngine.
		parameters.put("birtHome", "[VDOC_HOME]/birt/ReportEngine");
		parameters.put("logHome", "[VDOC_HOME]/logs");
		parameters.put("logLevel", "INFO");
		parameters.put("xmx", "256m");
		parameters.put("xms", "64m");
		parameters.put("port", "15123");
		parameters.put("timeout", "1000");
		parameters.put("maxThread", "3");
		parameters.put("threadTimeOut", "700");
		parameters.put("classpath0", "[VDOC_HOME]/libs");
		parameters.put("classpath1", "[VDOC_HOME]/driver.jar");
		// Numbered entries are expected to be read only up to the first gap: with classpath2
		// absent, classpath3 is skipped.
		parameters.put("classpath3", "[VDOC_HOME]/never-read.jar");
		// [BIRT_HOME] expands to the already expanded birtHome, and the file named by jdbc0 is
		// expected to be copied into this folder.
		parameters.put("jdbcPath", "[BIRT_HOME]/jdbc");
		parameters.put("jdbc0", "[VDOC_HOME]/driver.jar");
		parameters.put("debug", "true");
		parameters.put("debug_suspend", "y");

		EmbeddedBirtServerConfiguration configuration = BIRTHelper.getConfiguration(parameters);

		assertEquals(home.getPath() + "/birt/ReportEngine", configuration.getBirtHome());
		assertEquals(home.getPath() + "/logs", configuration.getLogHome());
		assertEquals(Level.INFO, configuration.getLogLevel());
		// No host parameter was given, so the server is expected on localhost and not to be
		// remote.
		assertEquals("localhost", configuration.getBirtServerHost());
		assertFalse(configuration.isRemote());
		assertEquals(15123, configuration.getBirtServerPort());
		assertEquals(1000, configuration.getBirtSocketTimeout());
		assertEquals(3, configuration.getMaxThread().intValue());
		assertEquals(700, configuration.getThreadTimeOut().intValue());
		// Two entries are expected: a.jar from the libs folder (notes.txt is left out because it
		// is not a jar) and driver.jar. never-read.jar is absent.
		assertEquals(2, configuration.getAdditionnalClasspath().size());
		assertTrue(configuration.getAdditionnalClasspath().get(0).endsWith("a.jar"));
		// The driver named by jdbc0 must now exist inside the expanded jdbcPath.
		assertTrue(new File(home, "birt/ReportEngine/jdbc/driver.jar").isFile());
		assertTrue(configuration.isDebug());
		assertEquals(EmbeddedBirtServerConfiguration.DebugSuspendType.y, configuration.getDebugSuspendType());
	}

	@Test
	public void birtHelperSuiteHoldsTheTestsOfItsListedClasses() {
		// The suite's runner is expected to report 3 tests from the classes it lists.
		assertEquals(3, Request.aClass(BirtHelperAllTests.class).getRunner().testCount());
	}
}
