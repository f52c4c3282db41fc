/*
 * Pairs a file or directory with its time to live, which TemporaryTimerTask compares against the
 * file's age in whole seconds before deleting it.
 */
package com.jallera.sdk.commons.temporary;

import java.io.File;

public class TemporaryFile {
	protected File file = null;
	protected long timeToLive = 0;
	
	public TemporaryFile(File file, long timeToLive) {
		super();
		this.file = file;
		this.timeToLive = timeToLive;
	}
	
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public long getTimeToLive() {
		return timeToLive;
	}
	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}
}
