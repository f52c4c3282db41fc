package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.jallera.sdk.commons.temporary.TemporaryFile;
import com.jallera.sdk.commons.temporary.TemporaryFileCollector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Creates temporary files and folders under the parent temporary folder and registers them with the
 * {@link TemporaryFileCollector}, so the temporary timer task deletes them once their time to live
 * (in seconds) has passed.
 */
public class TemporaryUtils {

	/**
	 * System property naming the parent temporary folder.
	 */
	private static final String TEMPORARY_FOLDER_PROPERTY = "com.jallera.sdk.commons.temporary.folder";

	/**
	 * Default parent temporary folder, under the system temporary folder.
	 */
	private static final String DEFAULT_TEMPORARY_FOLDER = System.getProperty("java.io.tmpdir") + File.separator + "VDocSDKCommons";

	private TemporaryUtils() {
	}

	/**
	 * Gets the parent temporary folder, created if missing. It is read from the system property
	 * {@value #TEMPORARY_FOLDER_PROPERTY} on every call, so a change is taken into account at once.
	 * 
	 * @return the parent temporary folder
	 */
	public static File getParentTemporaryFolder() {
		File folder = new File(System.getProperty(TEMPORARY_FOLDER_PROPERTY, DEFAULT_TEMPORARY_FOLDER)).getAbsoluteFile();
		if (!folder.isDirectory() && !folder.mkdirs() && !folder.isDirectory()) {
			throw new SDKException("Unable to create the temporary folder " + folder.getPath());
		}
		return folder;
	}

	/**
	 * Creates a new empty folder with a unique name in the parent temporary folder.
	 * 
	 * @param timeToLive seconds before the folder and its content may be deleted
	 * @return the created folder
	 */
	public static File createTemporaryFolder(long timeToLive) {
		try {
			File folder = Files.createTempDirectory(getParentTemporaryFolder().toPath(), "tmp").toFile();
			register(folder, timeToLive);
			return folder;
		} catch (IOException e) {
			throw new SDKException(e);
		}
	}

	/**
	 * Creates a new empty file with a unique name in the parent temporary folder.
	 * 
	 * @param timeToLive seconds before the file may be deleted
	 * @return the created file
	 */
	public static File createTemporaryFile(long timeToLive) {
		return createTemporaryFile(getParentTemporaryFolder(), timeToLive);
	}

	/**
	 * Creates a new empty file with a unique name in the given folder, created if missing.
	 * 
	 * @param parentFolder the folder of the file, usually a folder of the parent temporary folder
	 * @param timeToLive seconds before the file may be deleted
	 * @return the created file
	 */
	public static File createTemporaryFile(File parentFolder, long timeToLive) {
		try {
			Files.createDirectories(parentFolder.toPath());
			File file = Files.createTempFile(parentFolder.toPath(), "tmp", ".tmp").toFile();
			register(file, timeToLive);
			return file;
		} catch (IOException e) {
			throw new SDKException(e);
		}
	}

	private static void register(File file, long timeToLive) {
		TemporaryFileCollector.getInstance().addTemporaryFile(new TemporaryFile(file, timeToLive));
	}

}
