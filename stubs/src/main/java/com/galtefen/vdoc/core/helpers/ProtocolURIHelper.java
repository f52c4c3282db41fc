package com.galtefen.vdoc.core.helpers;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.modules.IModule;

/** Stand-in for the host's ProtocolURIHelper. */
public class ProtocolURIHelper {

	public static Object getResource(String uri) {
		if (uri == null || !uri.startsWith("uril://")) {
			return null;
		}
		IModule[] modules = { Modules.getWorkflowModule(), Modules.getLibraryModule(), Modules.getDirectoryModule(),
				Modules.getProjectModule(), Modules.getPortalModule() };
		for (IModule module : modules) {
			if (module == null) {
				continue;
			}
			try {
				Object element = module.getElementByProtocolURI(uri);
				if (element != null) {
					return element;
				}
			} catch (ModuleException e) {
				// not known to this module: the next one is asked
			} finally {
				Modules.releaseModule(module);
			}
		}
		return null;
	}
}
