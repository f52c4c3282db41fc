/*
 * Keeps one process-wide set of registered temporary files. Every access locks on the single
 * instance, and getTemporaryFiles hands out a copy, so the cleanup task can iterate while other
 * code keeps registering.
 */
package com.jallera.sdk.commons.temporary;

import java.util.Collection;
import java.util.HashSet;

public class TemporaryFileCollector {
	
	private TemporaryFileCollector() {
	}
	
	private static TemporaryFileCollector INSTANCE = new TemporaryFileCollector();
	
	/**
	 * TemporaryFile does not override equals or hashCode, so entries match by identity: two
	 * objects for the same path are both kept, and removal needs the very object that was added.
	 */
	protected Collection<TemporaryFile> temporaryFiles = new HashSet<>();
	
	public static synchronized TemporaryFileCollector getInstance()
	{
	  if(INSTANCE == null)
	  {
		 INSTANCE = new TemporaryFileCollector();
	  }
	  return INSTANCE;
	}
	
	public void addTemporaryFile(TemporaryFile temporaryFile) {
		synchronized (INSTANCE) {
			this.temporaryFiles.add(temporaryFile);
		}
	}
	
	public Collection<TemporaryFile> getTemporaryFiles() {
		synchronized (INSTANCE) {
			return new HashSet<>(temporaryFiles);
		}	 
	}

	public void removeAll(Collection<TemporaryFile> temporaryFiles) {
		synchronized (INSTANCE) {
			this.temporaryFiles.removeAll(temporaryFiles);
		}		
	}
	
	public void remove(TemporaryFile temporaryFile) {
		synchronized (INSTANCE) {
			this.temporaryFiles.remove(temporaryFile);
		}		
	}
}
