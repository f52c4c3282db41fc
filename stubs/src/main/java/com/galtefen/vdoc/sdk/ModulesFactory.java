package com.galtefen.vdoc.sdk;

import com.galtefen.vdoc.sdk.modules.IModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;

/** Stand-in for the host's ModulesFactory. */
public class ModulesFactory {

	public static IWorkflowModule getWorkflowModule() {
		return Modules.getWorkflowModule();
	}

	public static void releaseModule(IModule module) {
		Modules.releaseModule(module);
	}
}
