/*
 * Implements the create-file callback by logging the created file's name, at error level, and
 * doing nothing else.
 */
package com.jallera.sdk.commons.io.FileCenter.listener.impl;

import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.io.FileCenter.listener.CreateFileListener;

public class DummyCreateFileListener implements CreateFileListener {
	private static Logger LOG = Logger.getLogger(DummyCreateFileListener.class);

	@Override
	public void onAfterCreate(IFile file) {
		// A null file throws NullPointerException here, because getName is called on it.
		LOG.error("create file : " + file.getName());
	}
}
