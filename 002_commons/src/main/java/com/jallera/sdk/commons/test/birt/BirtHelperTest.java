/*
 * Generates a PDF report from an XML data file and a report design, then checks the size of the
 * output. Before each test, setUp copies both classpath resources into fresh temp files, records
 * them for deletion and starts the BIRT server. tearDown then deletes the recorded files.
 */
package com.jallera.sdk.commons.test.birt;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StreamUtils;
import com.jallera.sdk.commons.backend.birt.BIRTHelper;
import com.jallera.sdk.commons.backend.birt.exception.BirtHelperException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
public class BirtHelperTest extends TestCase {

	private static final Logger LOG = Logger.getLogger(BirtHelperTest.class);
	/**
	 * The assertion compares the generated PDF against this exact byte count, so it must be
	 * updated whenever the output size changes.
	 */
	public static final int XML_OUTPUT_FILE_LENGHT = 1362;
	private File xmlFile = null;;
	private File rptdisignFile = null;
	private List<File> fileToDeleteList = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		this.xmlFile = File.createTempFile("summary", ".xml");
		this.fileToDeleteList.add(this.xmlFile);
		this.rptdisignFile = File.createTempFile("SummaryWithPage", ".rptdesign");
		this.fileToDeleteList.add(this.rptdisignFile);
		// The resources are copied to real files because createReport takes File arguments rather
		// than streams.
		try (InputStream is = BirtHelperTest.class.getResourceAsStream("/files/summary.xml");
			 FileOutputStream os = new FileOutputStream(this.xmlFile);) {			
			StreamUtils.Copy(is, os);
		}
		
		try (InputStream is = BirtHelperTest.class.getResourceAsStream("/files/SummaryWithPage.rptdesign");
			 FileOutputStream os = new FileOutputStream(this.rptdisignFile);) {			
			StreamUtils.Copy(is, os);
		}
		
		// Starts the BIRT Server for potential report generation.
		BIRTHelper.startBirtServer();
	}
	
	@Test
	public void generateReportFromXMLFile() throws IOException, BirtHelperException {
		File outFile = File.createTempFile("file", ".pdf");
		BIRTHelper.createReport("datasource", this.xmlFile, this.rptdisignFile, outFile);
		assertTrue(outFile.exists());
		assertEquals(XML_OUTPUT_FILE_LENGHT, outFile.length());
	}
	
	@After
	public void tearDown() throws Exception {
		// Deletes only the two input temp files recorded in setUp.
		for (File deleteFile : this.fileToDeleteList) {
			deleteFile.delete();
		}
	}

}
