/*
 * Tests the temporary-file support. TemporaryUtils creates files with a time to live,
 * TemporaryFileCollector is a shared registry of TemporaryFile entries, and TemporaryTimerTask
 * deletes the expired entries. The task extension empties the parent temporary folder, after which
 * its timer deletes the expired files. The two download controllers are driven through a
 * HostRequest and HostResponse pair built by process, which checks that files come back with a
 * Content-Disposition header and that names resolving outside their folder are refused with
 * SDKException. The collector is a singleton, so entries registered by one test stay visible to
 * the next.
 */
package com.jallera.sdk.commons.temporary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtefen.vdoc.sdk.controllers.BaseController;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.impl.HostRequest;
import com.galtefen.vdoc.sdk.impl.HostResponse;
import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.utils.parameters.TempUploadFile;
import com.jallera.sdk.commons.temporary.packaging.TemporaryFilesTaskExtension;
import com.jallera.sdk.commons.utils.TemporaryUtils;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemporaryFilesTest {

	private static final byte[] CONTENT = "temporary content".getBytes(StandardCharsets.UTF_8);

	/**
	 * JUnit creates this folder for each test, apart from the parent temporary folder, and deletes
	 * it afterwards.
	 */
	@Rule
	public TemporaryFolder outside = new TemporaryFolder();

	/** Runs the controller as the host does, on a request with the given name/value pairs. */
	private static HostResponse process(BaseController controller, String... nameValues) throws Exception {
		HostRequest request = new HostRequest();
		// nameValues holds alternating names and values; an odd count would make nameValues[i + 1]
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			request.setParameter(nameValues[i], nameValues[i + 1]);
		}
		HostResponse response = new HostResponse();
		InternalSiteExecutionContext context = new InternalSiteExecutionContext();
		context.setRequest(request);
		context.setResponse(response);
		controller.process(context);
		return response;
	}

	/**
	 * Passes only when processing throws SDKException; any other exception propagates and fails
	 * the test.
	 */
	private static void assertRefused(BaseController controller, String... nameValues) throws Exception {
		try {
			process(controller, nameValues);
			fail("SDKException expected");
		} catch (SDKException e) {
			// expected
		}
	}

	private static boolean registered(File file) {
		// Scans the collector's entries with File.equals, which compares abstract paths, not the
		// files on disk.
		for (TemporaryFile temporaryFile : TemporaryFileCollector.getInstance().getTemporaryFiles()) {
			if (temporaryFile.getFile().equals(file)) return true;
		}
		return false;
	}

	@Test
	public void taskEmptiesTheFolderAndItsTimerDeletesExpiredFilesOnly() throws Exception {
		// A non-empty nested folder checks that emptying the parent temporary folder removes
		// subfolders with content too.
		File leftOver = new File(TemporaryUtils.getParentTemporaryFolder(), "left-over");
		assertTrue(new File(leftOver, "inner").mkdirs());
		// A time to live of 0 makes the file expire at once, while 300 keeps the other files alive
		// for longer than the test waits.
		File expired = TemporaryUtils.createTemporaryFile(outside.getRoot(), 0);
		File kept = TemporaryUtils.createTemporaryFile(outside.getRoot(), 300);
		// a registered file deleted elsewhere must not stop the timer
		File vanished = TemporaryUtils.createTemporaryFile(outside.getRoot(), 300);
		assertTrue(vanished.delete());

		// A small timerDelay lets the timer run within the polling loop below.
		new TemporaryFilesTaskExtension().start(Collections.singletonMap("timerDelay", "1"));
		assertFalse(leftOver.exists());

		// Polls up to 50 times every 100 ms, about five seconds in all, because the deletion
		// happens on the timer, not on this thread.
		for (int i = 0; i < 50 && expired.exists(); i++) {
			Thread.sleep(100);
		}
		assertFalse(expired.exists());
		assertFalse(registered(expired));
		// A registered file already gone from disk is dropped from the collector instead of
		// stopping the run.
		assertFalse(registered(vanished));
		assertTrue(kept.exists());
		assertTrue(registered(kept));
	}

	@Test
	public void fileAddedWhileTheTimerRunsIsCleanedOnALaterRun() throws Exception {
		File late = outside.newFile("late");
		for (String name : new String[] { "first", "second" }) {
			// Each entry's getTimeToLive registers one more file while the timer task is going
			// through the collector, so the run must cope with the list changing under it, and a
			// later run deletes the file added meanwhile.
			TemporaryFileCollector.getInstance().addTemporaryFile(new TemporaryFile(outside.newFile(name), -1) {
				@Override
				public long getTimeToLive() {
					TemporaryFileCollector.getInstance().addTemporaryFile(new TemporaryFile(late, -1));
					return super.getTimeToLive();
				}
			});
		}
		new TemporaryTimerTask().run();
		new TemporaryTimerTask().run();
		assertFalse(late.exists());
	}

	@Test
	public void fileDeletedJustAfterItsCheckDoesNotStopTheTimer() throws Exception {
		// exists deletes the file as a side effect, so it reports true while the file is already
		// gone, imitating a deletion between the check and the removal.
		File gone = new File(outside.newFile("gone").getPath()) {
			@Override
			public boolean exists() {
				return super.exists() && delete();
			}
		};
		TemporaryFileCollector.getInstance().addTemporaryFile(new TemporaryFile(gone, 300));
		// Two runs: the entry must leave the collector and neither run may throw.
		new TemporaryTimerTask().run();
		new TemporaryTimerTask().run();
		assertFalse(registered(gone));
	}

	@Test
	public void downloadControllerAnswersATemporaryFile() throws Exception {
		File folder = TemporaryUtils.createTemporaryFolder(300);
		File file = TemporaryUtils.createTemporaryFile(folder, 300);
		Files.write(file.toPath(), CONTENT);

		// id is the file's name and pid the name of the folder that createTemporaryFolder
		// returned.
		HostResponse response = process(new TemporaryDownloadController(), "id", file.getName(), "pid", folder.getName());
		assertArrayEquals(CONTENT, response.getContentAsByteArray());
		// This controller quotes the file name in Content-Disposition; the upload controller below
		// does not.
		assertEquals("attachment; filename=\"" + file.getName() + "\"", response.getHeader("Content-Disposition"));
	}

	@Test
	public void downloadControllerRefusesMissingFilesAndPathsLeavingTheFolder() throws Exception {
		// besides.txt lies next to the parent temporary folder, so the relative names below reach
		// a real file, and the refusals must come from the path check, not from the file being
		// missing.
		File besides = new File(TemporaryUtils.getParentTemporaryFolder().getParentFile(), "besides.txt");
		Files.write(besides.toPath(), CONTENT);
		TemporaryDownloadController controller = new TemporaryDownloadController();
		assertRefused(controller, "id", "missing.txt");
		assertRefused(controller, "id", "../besides.txt");
		// Leaving the folder is refused whether it is attempted through id or through pid.
		assertRefused(controller, "id", "besides.txt", "pid", "..");
	}

	@Test
	public void uploadControllerAnswersTheFileOfItsGeneratedUrl() throws Exception {
		File file = new File(Constants.UPLOAD_DIR, "session1/upload1.bin");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), CONTENT);

		// generateUrl puts the path relative to Constants.UPLOAD_DIR and the display name into the
		// query string; the loop splits and URL-decodes the pairs the way a servlet would.
		String url = VDocTemporaryDownloadController.generateUrl(new TempUploadFile(file, "report.pdf"));
		HostRequest request = new HostRequest();
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			String[] nameValue = pair.split("=", 2);
			request.setParameter(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		assertEquals("session1/upload1.bin", request.getParameter("path"));

		HostResponse response = process(new VDocTemporaryDownloadController(), "path", request.getParameter("path"), "filename", request.getParameter("filename"));
		assertArrayEquals(CONTENT, response.getContentAsByteArray());
		// The display name from the URL becomes the attachment name, unquoted.
		assertEquals("attachment; filename=report.pdf", response.getHeader("Content-Disposition"));
		// without a file name, the file's own name
		response = process(new VDocTemporaryDownloadController(), "path", "session1/upload1.bin");
		assertEquals("attachment; filename=upload1.bin", response.getHeader("Content-Disposition"));
	}

	@Test
	public void uploadControllerRefusesEmptyMissingAndOutsidePaths() throws Exception {
		// besides.txt is written beside the upload directory, so ../besides.txt names an existing
		// file that must still be refused.
		File besides = new File(new File(Constants.UPLOAD_DIR).getParentFile(), "besides.txt");
		besides.getParentFile().mkdirs();
		Files.write(besides.toPath(), CONTENT);
		VDocTemporaryDownloadController controller = new VDocTemporaryDownloadController();
		// No path parameter at all, an empty path and an unknown file are refused as well.
		assertRefused(controller);
		assertRefused(controller, "path", "");
		assertRefused(controller, "path", "missing.bin");
		assertRefused(controller, "path", "../besides.txt");
	}
}
