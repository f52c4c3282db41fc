package com.galtefen.vdoc.sdk;

import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.modules.IModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.ISiteModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's Modules. */
public class Modules {

	private static final Map<Class<? extends IModule>, IModule> REGISTRY = new ConcurrentHashMap<Class<? extends IModule>, IModule>();

	public static <T extends IModule> void setModule(Class<T> type, T module) {
		if (module == null) {
			REGISTRY.remove(type);
		} else {
			REGISTRY.put(type, module);
		}
	}

	public static <T extends IModule> T getModule(Class<T> type) {
		return type.cast(REGISTRY.get(type));
	}

	public static void clear() {
		REGISTRY.clear();
	}

	public static IWorkflowModule getWorkflowModule() {
		return getModule(IWorkflowModule.class);
	}

	public static IDirectoryModule getDirectoryModule() {
		return getModule(IDirectoryModule.class);
	}

	public static ILibraryModule getLibraryModule() {
		return getModule(ILibraryModule.class);
	}

	public static IPortalModule getPortalModule() {
		return getModule(IPortalModule.class);
	}

	public static IProjectModule getProjectModule() {
		return getModule(IProjectModule.class);
	}

	public static ISiteModule getSiteModule() {
		return getModule(ISiteModule.class);
	}

	public static void releaseModule(IModule module) {
		// Modules are shared in memory: releasing one frees nothing.
	}
}
