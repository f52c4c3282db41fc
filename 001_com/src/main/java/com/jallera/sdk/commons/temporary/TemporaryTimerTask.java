/*
 * Runs on each timer tick and deletes registered temporary files that have outlived their time to
 * live. It works on a snapshot from TemporaryFileCollector and deletes expired files or whole
 * directories. Only at the end does it drop the handled entries from the collector.
 */
package com.jallera.sdk.commons.temporary;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;

public class TemporaryTimerTask extends TimerTask {
	private static final Logger LOGGER = Logger.getLogger(TemporaryTimerTask.class);
	
	protected static final int MILLISECONDS_IN_SECOND = 1000;	
	
	public void run() {
		try {
			Collection<TemporaryFile> toRemoveTemporaryFiles = new HashSet<>();
			Collection<TemporaryFile> temporaryFiles = TemporaryFileCollector.getInstance().getTemporaryFiles();
			
			for (TemporaryFile temporaryFile :temporaryFiles) {
				File f = temporaryFile.getFile();
				if (!f.exists()) {
					// already deleted elsewhere: forget it rather than fail on reading it
					toRemoveTemporaryFiles.add(temporaryFile);
					continue;
				}
				BasicFileAttributes attr = Files.readAttributes(f.toPath(), BasicFileAttributes.class);
				Date now = new Date();
				// Age is truncated to whole seconds and must strictly exceed the time to live: a
				// file created 90,500 ms ago with a time to live of 90 is 90 seconds old and stays
				// for a later tick.
				if ( (now.getTime() - attr.creationTime().toMillis() )/ MILLISECONDS_IN_SECOND > temporaryFile.getTimeToLive() )	{				
					if (f.isDirectory()) {
						FileUtils.deleteDirectory(f);
					} else {
						boolean success = f.delete();
						if (!success) {
							// If the immediate delete fails, the file is queued for deletion at
							// JVM exit, and its entry is still dropped from the collector below.
							f.deleteOnExit();						
						}
					}
					toRemoveTemporaryFiles.add(temporaryFile);
				}
			}
			// Reached only when the loop completes; a NoSuchFileException inside the loop skips
			// this, so entries marked earlier in that run stay registered until a later run.
			TemporaryFileCollector.getInstance().removeAll(toRemoveTemporaryFiles);
		} catch (NoSuchFileException e) {
			// deleted elsewhere between its check and its read: the next run forgets it
		} catch (IOException e) {
			LOGGER.error(e);
			throw new SDKException(e);
		}
	}
}
