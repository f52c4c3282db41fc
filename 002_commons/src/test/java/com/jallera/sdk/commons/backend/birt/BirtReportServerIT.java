/*
 * Integration tests that render reports through BIRTHelper against real BIRT servers. One embedded
 * server is started once for the class through InitializeReportServer, and some tests launch a
 * separate standalone server process. All tests share BIRTHelper's static birtServerConfiguration:
 * the setup keeps the embedded server's configuration and puts it back before each test and before
 * shutdown, because several tests replace it. The tests cover PDF and XLS output built from an XML
 * file, a DOM document, a byte stream and a workflow resource. They also cover error paths, the
 * remote-host case and a thread timeout on the standalone server.
 */
package com.jallera.sdk.commons.backend.birt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.jallera.sdk.commons.backend.birt.beans.EmbeddedBirtServerConfiguration;
import com.jallera.sdk.commons.backend.birt.beans.VDocBirtRepport;
import com.jallera.sdk.commons.backend.birt.beans.VDocBirtRepportResult;
import com.jallera.sdk.commons.backend.birt.exception.BirtHelperException;
import com.jallera.sdk.commons.backend.birt.packaging.InitializeReportServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the folder laid out by the build (settings, ReportEngine, lib/ with the project's jar): one embedded
 * server started and stopped by the package task, and the standalone server started from that folder's settings.
 */
public class BirtReportServerIT {

	/**
	 * Can be overridden with the birt.server.dir system property; otherwise target/birt-server
	 * relative to the working directory is used.
	 */
	private static final File SERVER_DIR = new File(System.getProperty("birt.server.dir", "target/birt-server"));

	/**
	 * A single task instance both starts and shuts down the embedded server, using the same
	 * parameter map.
	 */
	private static final InitializeReportServer TASK = new InitializeReportServer();

	/**
	 * The remote-host test also copies this map, so it must hold the full embedded settings once
	 * setup has run.
	 */
	private static final Map<String, String> PARAMETERS = new HashMap<>();

	/**
	 * The configuration BIRTHelper holds right after the embedded server starts. Tests that swap
	 * BIRTHelper's configuration are undone from this value.
	 */
	private static EmbeddedBirtServerConfiguration embedded;

	private static File folder;

	private static File design;

	private static File data;

	@BeforeClass
	public static void startEmbeddedServer() throws Exception {
		// The folder must exist before copy writes the design and data files into it.
		folder = temporaryFolder("reports");
		design = copy("/files/SummaryWithPage.rptdesign");
		data = copy("/files/summary.xml");
		PARAMETERS.put("birtHome", new File(SERVER_DIR, "ReportEngine").getAbsolutePath());
		PARAMETERS.put("logHome", folder.getPath());
		PARAMETERS.put("logLevel", "WARNING");
		PARAMETERS.put("xmx", "256m");
		PARAMETERS.put("xms", "32m");
		// The operating system picks a free port, so the embedded server does not clash with a
		// fixed one.
		PARAMETERS.put("port", Integer.toString(freePort()));
		TASK.start(PARAMETERS);
		// TASK.start leaves the embedded server's configuration in BIRTHelper's static field.
		embedded = BIRTHelper.birtServerConfiguration;
	}

	@Before
	public void useEmbeddedServer() {
		// Undoes any configuration a previous test left behind, such as a remote or standalone
		// one.
		BIRTHelper.birtServerConfiguration = embedded;
	}

	@AfterClass
	public static void stopEmbeddedServer() throws Exception {
		// Restored first so that shutdown and the running check target the embedded port, not a
		// port the last test set.
		BIRTHelper.birtServerConfiguration = embedded;
		TASK.shutdown(PARAMETERS);
		// Polls up to 50 times at 100 ms intervals, about 5 seconds, for the server to stop
		// answering.
		for (int i = 0; i < 50 && BIRTHelper.hasBirtServerRunning(); i++) {
			Thread.sleep(100);
		}
		assertFalse(BIRTHelper.hasBirtServerRunning());
	}

	private static File copy(String resource) throws Exception {
		// The copy keeps the resource's file name. Files.copy throws if that file already exists
		// in the folder.
		File file = new File(folder, new File(resource).getName());
		try (InputStream in = BirtReportServerIT.class.getResourceAsStream(resource)) {
			Files.copy(in, file.toPath());
		}
		return file;
	}

	/** Next to the laid-out folder, so the build's clean removes it. */
	private static File temporaryFolder(String prefix) throws Exception {
		return Files.createTempDirectory(SERVER_DIR.getAbsoluteFile().getParentFile().toPath(), prefix).toFile();
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system choose a free port. The socket is closed on return so that the
		// server can bind to that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static String read(File file) throws Exception {
		// ISO-8859-1 maps each byte to one character, so binary PDF content reads without decoding
		// errors and its first bytes can be compared as text.
		return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
	}

	private static void assertPdf(File file) throws Exception {
		assertTrue(file + " is a PDF", read(file).startsWith("%PDF"));
	}

	private static void assertNoTemporaryXml() {
		// After the overloads that write temporary XML have run, the tmp subfolder is expected to
		// be empty or absent. list gives null when the folder is absent, and that counts as zero
		// files.
		String[] left = new File(folder, "tmp").list();
		assertEquals(0, left == null ? 0 : left.length);
	}

	@Test
	public void taskStartsServerThatRendersPdfFromXmlFile() throws Exception {
		assertTrue(BIRTHelper.hasBirtServerRunning());
		File pdf = new File(folder, "file.pdf");
		// createReport is expected to return the output file it was given.
		assertEquals(pdf, BIRTHelper.createReport("datasource", data, design, pdf));
		assertPdf(pdf);
	}

	@Test
	public void createReportsWritesEachRequestedFormat() throws Exception {
		VDocBirtRepport pdfReport = BIRTHelper.initReport(design, new File(folder, "reports.pdf"), VDocBirtRepport.BirtOutputFormat.pdf);
		VDocBirtRepport xlsReport = BIRTHelper.initReport(design, new File(folder, "reports.xls"), VDocBirtRepport.BirtOutputFormat.xls);
		for (VDocBirtRepport report : Arrays.asList(pdfReport, xlsReport)) {
			report.setXmlDataSource(data);
			report.setXmlDataSourceName("datasource");
		}
		// The files come back in the order of the report list: the PDF first, then the XLS file.
		Iterator<File> files = BIRTHelper.createReports(Arrays.asList(pdfReport, xlsReport)).iterator();
		assertPdf(files.next());
		String xls = read(files.next());
		// The XLS output is read as text and checked for the Excel sheet marker and for a value
		// expected from the data file.
		assertTrue(xls.contains("progid=\"Excel.Sheet\"") && xls.contains("gamma"));
	}

	@Test
	public void documentAndStreamOverloadsRemoveTheirTemporaryXml() throws Exception {
		File fromDocument = new File(folder, "document.pdf");
		BIRTHelper.createReport(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data), "datasource", design, fromDocument);
		assertPdf(fromDocument);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Files.copy(data.toPath(), bytes);
		File fromBytes = new File(folder, "bytes.pdf");
		BIRTHelper.createReport(bytes, "datasource", design, fromBytes);
		assertPdf(fromBytes);
		assertNoTemporaryXml();
	}

	@Test
	public void resourceGoesThroughTheWorkflowTransformer() throws Exception {
		WorkflowModule workflow = new WorkflowModule();
		Modules.setModule(IWorkflowModule.class, workflow);
		// A resource with one property, alpha = 1, is rendered. The design's data set is rewritten
		// below so that it reads this resource's XML.
		ResourceDefinition definition = ResourceDefinition.newInstance("Summary", new Catalog("reports"), false);
		definition.addProperty(new Property("alpha", definition));
		IResource resource = workflow.createResource(null, definition);
		resource.setValue("alpha", 1);
		// The same table, its rows read from the transformer's <resource><property name>value</property></resource>.
		File resourceDesign = new File(folder, "resource.rptdesign");
		Files.write(resourceDesign.toPath(), read(design).replace("[/summary/row]#:#{name;STRING;/name},{amount;INT;/amount}",
				"[/resource/property]#:#{name;STRING;/@name},{amount;INT;/}").getBytes("ISO-8859-1"));
		File pdf = new File(folder, "resource.pdf");
		assertEquals(pdf, BIRTHelper.createReport(resource, "datasource", resourceDesign, pdf));
		assertPdf(pdf);
		assertNoTemporaryXml();
	}

	@Test
	public void designTheServerCannotRunComesBackWithItsMessage() throws Exception {
		File broken = new File(folder, "broken.rptdesign");
		// The design is cut off in the middle of an element, so the server cannot parse it.
		Files.write(broken.toPath(), "<report xmlns=\"http://www.eclipse.org/birt/2005/design\"><broken".getBytes("UTF-8"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Files.copy(data.toPath(), bytes);
		try {
			BIRTHelper.createReport(bytes, "datasource", broken, new File(folder, "broken.pdf"));
			fail();
		} catch (BirtHelperException e) {
			// The error message is expected to name the design file.
			assertTrue(e.getMessage(), e.getMessage().contains("broken.rptdesign"));
		}
		// The temporary XML is expected to be removed even when rendering fails.
		assertNoTemporaryXml();
	}

	@Test
	public void noServerListeningGivesNetworkErrorAndMissingDesignIsRejectedFirst() throws Exception {
		// A new configuration aimed at a free port where nothing listens, so sending must fail
		// with NETWORK_ERROR.
		EmbeddedBirtServerConfiguration nothing = new EmbeddedBirtServerConfiguration();
		nothing.setBirtServerPort(freePort());
		BIRTHelper.birtServerConfiguration = nothing;
		try {
			BIRTHelper.createReport("datasource", data, design, new File(folder, "none.pdf"));
			fail();
		} catch (BirtHelperException e) {
			assertEquals(BirtHelperException.NETWORK_ERROR, e.getCode());
		}
		try {
			// The design file does not exist, and this is expected to be rejected before any
			// connection is attempted.
			BIRTHelper.createReport(new ByteArrayOutputStream(), "datasource", new File(folder, "missing.rptdesign"), new File(folder, "missing.pdf"));
			fail();
		} catch (IllegalArgumentException e) {
			// Sending would have failed with NETWORK_ERROR.
		}
	}

	@Test
	public void serverRefusesAnObjectOutsideItsProtocolBeforeBuildingIt() throws Exception {
		try (Socket socket = new Socket("localhost", embedded.getBirtServerPort())) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			// A URI is serializable but is not a report command. The server is expected to answer
			// with a result whose message contains REJECTED.
			out.writeObject(URI.create("file:/report.pdf"));
			out.flush();
			VDocBirtRepportResult result = (VDocBirtRepportResult) new ObjectInputStream(socket.getInputStream()).readObject();
			assertTrue(result.getMessage(), result.getMessage().contains("REJECTED"));
		}
	}

	@Test
	public void remoteHostStartsAndStopsNothing() throws Exception {
		// 127.0.0.2 is a remote host for the configuration but reaches the embedded server.
		Map<String, String> remote = new HashMap<>(PARAMETERS);
		remote.put("host", "127.0.0.2");
		InitializeReportServer task = new InitializeReportServer();
		// A remote host makes the configuration remote, and the task is expected neither to start
		// nor to stop a server, so the embedded one still answers after shutdown.
		task.start(remote);
		assertTrue(BIRTHelper.birtServerConfiguration.isRemote());
		task.shutdown(remote);
		assertTrue(BIRTHelper.hasBirtServerRunning());
	}

	/** The laid-out server started from a folder of its own, with its settings but the port and the thread timeout. */
	private static Process startStandalone(File work, String threadTimeOut) throws Exception {
		// The laid-out settings are copied into the work folder, which becomes the process's
		// working directory.
		Files.copy(new File(SERVER_DIR, "log4j.properties").toPath(), new File(work, "log4j.properties").toPath());
		Properties conf = new Properties();
		try (FileReader reader = new FileReader(new File(SERVER_DIR, "conf.properties"))) {
			conf.load(reader);
		}
		int port = freePort();
		// Each standalone server gets its own free port, so it cannot collide with the embedded
		// server.
		conf.setProperty("birt.server.port", Integer.toString(port));
		if (threadTimeOut != null) {
			conf.setProperty("birt.server.thread.timeout", threadTimeOut);
		}
		try (FileWriter writer = new FileWriter(new File(work, "conf.properties"))) {
			conf.store(writer, null);
		}
		new File(work, "ReportEngine").mkdirs();
		// BIRTHelper now targets the standalone port, and the @Before method switches back to the
		// embedded server for the next test.
		BIRTHelper.birtServerConfiguration = new EmbeddedBirtServerConfiguration();
		BIRTHelper.birtServerConfiguration.setBirtServerPort(port);

		// Every jar in lib/ forms the classpath. Output and errors both go to server.log, which
		// the timeout test reads.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				new File(SERVER_DIR, "lib").getAbsolutePath() + "/*", StandaloneBirtServerRunner.class.getName())
				.directory(work).redirectErrorStream(true).redirectOutput(new File(work, "server.log")).start();
		// Waits up to 300 × 100 ms, about 30 seconds, and stops early if the process exits or the
		// server answers. It does not fail here, so a server that never started shows up as a
		// failed report call.
		for (int i = 0; i < 300 && server.isAlive() && !BIRTHelper.hasBirtServerRunning(); i++) {
			Thread.sleep(100);
		}
		return server;
	}

	@Test
	public void standaloneServerStartedFromItsFolderRendersPdf() throws Exception {
		File work = temporaryFolder("standalone");
		Process server = startStandalone(work, null);
		try {
			File pdf = new File(work, "standalone.pdf");
			BIRTHelper.createReport("datasource", data, design, pdf);
			assertPdf(pdf);
		} finally {
			// The process is stopped in finally so that it does not outlive a failed assertion,
			// and waitFor blocks until it has exited.
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void threadTimeoutStopsALongReportAndTheServerGoesOn() throws Exception {
		File work = temporaryFolder("timeout");
		// The server's settings set its thread timeout to 1000.
		Process server = startStandalone(work, "1000");
		try {
			StringBuilder rows = new StringBuilder("<summary>");
			// 40000 rows make a report that runs long enough to pass that timeout.
			for (int i = 0; i < 40000; i++) {
				rows.append("<row><name>row").append(i).append("</name><amount>").append(i).append("</amount></row>");
			}
			File large = new File(work, "large.xml");
			Files.write(large.toPath(), rows.append("</summary>").toString().getBytes("UTF-8"));
			try {
				BIRTHelper.createReport("datasource", large, design, new File(work, "large.pdf"));
				fail();
			} catch (BirtHelperException e) {
				// The server is expected to log the timeout instead of producing the file.
				assertTrue(read(new File(work, "server.log")).contains("Thread timeout"));
			}
			File pdf = new File(work, "after.pdf");
			// The same process must still render a small report after the timed-out one.
			BIRTHelper.createReport("datasource", data, design, pdf);
			assertPdf(pdf);
		} finally {
			server.destroy();
			server.waitFor();
		}
	}
}
