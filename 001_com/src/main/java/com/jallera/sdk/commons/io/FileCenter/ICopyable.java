package com.jallera.sdk.commons.io.FileCenter;

import java.io.InputStream;

/**
 * Interface used by PostToFileCenter in order to post file to the fileCenter
 * 
 *
 */
public interface ICopyable {

	/**
	 * PostToFileCenter uses this name both to find an existing file and to name a new one.
	 */
	public String getFileName();
	public InputStream getContent();
	
}
