/*
 * Base for directory test cases: each instance fetches the directory module in its constructor,
 * and subclass test methods query it through the protected field.
 */
package com.jallera.sdk.commons.test.directory.cases;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.utils.Logger;

public abstract class AbstractTestCase {
	private static Logger		LOG				= Logger.getLogger(AbstractTestCase.class);
	
	protected IDirectoryModule		directoryModule	= null;
	
	public AbstractTestCase() {
		directoryModule = Modules.getDirectoryModule();
	}
}
