/*
 * Checks that the BIRT server can be started and then stopped through the static BIRTHelper calls.
 * NAME_ASCENDING ordering runs startBirtServer before stopBirtServer, so the stop test depends on
 * the server state the start test leaves behind. The setUp and tearDown hooks do nothing, and the
 * server is never started inside stopBirtServer itself.
 */
package com.jallera.sdk.commons.test.birt;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.backend.birt.BIRTHelper;
import com.jallera.sdk.commons.backend.birt.exception.BirtHelperException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;
import org.junit.runners.MethodSorters;

@RunWith(JUnit4.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BirtHelperStartStopTest extends TestCase {

	private static final Logger LOG = Logger.getLogger(BirtHelperStartStopTest.class);
	public static final int XML_OUTPUT_FILE_LENGHT = 1244;
	private File xmlFile = null;;
	private File rptdisignFile = null;
	private List<File> fileToDeleteList = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		
	}
	
	@Test
	public void startBirtServer() throws BirtHelperException {
		BIRTHelper.startBirtServer();
		assertTrue(BIRTHelper.hasBirtServerRunning());
	}

	@Test
	public void stopBirtServer() {
		BIRTHelper.shutdownBirtServer();
		// The pause gives the shutdown time to finish before the running check; an interrupt is
		// only logged, and the assertion still runs afterwards.
		try {
			// Wait for 2 seconds 
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			LOG.error("Error in BirtHelperTest.stopBirtServer method : " + e.getClass() + " - " + e.getMessage(), e);
		}
		assertFalse(BIRTHelper.hasBirtServerRunning());
	}
	
	@After
	public void tearDown() throws Exception {
		
	}

}
