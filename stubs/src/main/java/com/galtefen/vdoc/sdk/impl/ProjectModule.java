package com.galtefen.vdoc.sdk.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IProject;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.modules.IProjectModule;

/**
 * Stand-in: in-memory implementation of the host's IProjectModule. It holds the projects by name, starting with the
 * host's system project of the directory; a project's protocol URI is {@code uril://vdoc/project//<name>}.
 */
public class ProjectModule extends InMemoryModule implements IProjectModule {

	public static final String DIRECTORY_PROJECT = "sys_DirectoryProject";
	public static final String PROTOCOL_PREFIX = "uril://vdoc/project//";
	private static final AtomicLong IDS = new AtomicLong();

	private final Map<String, IProject> projects = new LinkedHashMap<String, IProject>();
	private Map<String, IProject> snapshot;

	public ProjectModule() {
		createProject(DIRECTORY_PROJECT);
	}

	/** Creates and stores a new project, or gives the stored one of that name. */
	public synchronized IProject createProject(String name) {
		IProject project = projects.get(name);
		if (project == null) {
			project = new Project(name);
			project.save(null);
		}
		return project;
	}

	public synchronized IElement getElementByProtocolURI(String protocolURI) {
		return protocolURI != null && protocolURI.startsWith(PROTOCOL_PREFIX) ? projects.get(protocolURI.substring(PROTOCOL_PREFIX.length())) : null;
	}

	protected synchronized void takeSnapshot() {
		snapshot = new LinkedHashMap<String, IProject>(projects);
	}

	protected synchronized void restoreSnapshot() {
		projects.clear();
		projects.putAll(snapshot);
		snapshot = null;
	}

	protected void dropSnapshot() {
		snapshot = null;
	}

	private class Project implements IProject {
		private final IStorageKey id = new LongStorageKey(IDS.incrementAndGet());
		private final String name;

		Project(String name) {
			this.name = name;
		}

		public IStorageKey getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void save(IContext context) {
			synchronized (ProjectModule.this) {
				projects.put(name, this);
			}
		}

		@Override
		public String toString() {
			return PROTOCOL_PREFIX + name;
		}
	}
}
