/*
 * Callback that receives an IFile after that file has been created.
 */
package com.jallera.sdk.commons.io.FileCenter.listener;

import com.galtefen.vdoc.sdk.interfaces.IFile;

public interface CreateFileListener {
	public void onAfterCreate(IFile file);
}
