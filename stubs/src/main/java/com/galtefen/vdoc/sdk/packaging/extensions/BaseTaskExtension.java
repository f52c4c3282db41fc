package com.galtefen.vdoc.sdk.packaging.extensions;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.io.File;
import java.util.Map;

/** Stand-in for the host's BaseTaskExtension. */
public abstract class BaseTaskExtension {

	public static final String CONFIGURATION_FOLDER_PROPERTY = "vdoc.configuration.dir";

	private final Logger logger = Logger.getLogger(getClass());

	protected abstract void execute(Map<String, String> parameters) throws Exception;

	protected void stop(Map<String, String> parameters) throws Exception {
	}

	public void start(Map<String, String> parameters) throws Exception {
		execute(parameters);
	}

	public void shutdown(Map<String, String> parameters) throws Exception {
		stop(parameters);
	}

	protected Logger getLogger() {
		return logger;
	}

	protected IWorkflowModule getWorkflowModule() {
		return Modules.getWorkflowModule();
	}

	protected IDirectoryModule getDirectoryModule() {
		return Modules.getDirectoryModule();
	}

	protected IProjectModule getProjectModule() {
		return Modules.getProjectModule();
	}

	protected File getConfigurationFolder() {
		return new File(System.getProperty(CONFIGURATION_FOLDER_PROPERTY, "configuration"));
	}

	protected File getConfigurationFile(String name) {
		return new File(getConfigurationFolder(), name);
	}
}
