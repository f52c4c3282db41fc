package com.jallera.sdk.commons.temporary.packaging;

import com.galtefen.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.jallera.sdk.commons.temporary.TemporaryTimerTask;
import com.jallera.sdk.commons.utils.TemporaryUtils;

import java.io.File;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.io.FileUtils;

/**
 * Task extension that empties the temporary folder and starts a timer regularly removing
 * registered temporary files older than their time to live.
 *
 */
public class TemporaryFilesTaskExtension extends BaseTaskExtension
{
	@Override
	protected void execute(Map<String, String> map) throws Exception {		
		startTemporaryFilesTimerTask(Integer.parseInt(map.get("timerDelay")));
		
		File superParentFolder = TemporaryUtils.getParentTemporaryFolder();
		File[] fileTab = superParentFolder.listFiles();
		for (File f : fileTab) {
			if (f.isDirectory()) {
				FileUtils.deleteDirectory(f);
			} else {
				boolean success = f.delete();
				if (!success) {
					f.deleteOnExit();						
				}
			}
		}
	}
	
	private void startTemporaryFilesTimerTask(int timerDelay){
		TemporaryTimerTask temporaryTimerTask = new TemporaryTimerTask();
		
		// use as daemon
		Timer timer = new Timer(true);
		timer.scheduleAtFixedRate(temporaryTimerTask, 0, timerDelay*1000);
	}
}
