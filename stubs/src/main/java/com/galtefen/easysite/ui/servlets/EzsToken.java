package com.galtefen.easysite.ui.servlets;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.ISiteModule;

/** Stand-in for the host's EzsToken. */
public class EzsToken {
	private static final ThreadLocal<ISiteModule> SITE_MODULE = new ThreadLocal<ISiteModule>();

	/** The site module of the request the current thread serves, else the shared one. */
	public static ISiteModule getSiteModule() {
		ISiteModule siteModule = SITE_MODULE.get();
		return siteModule != null ? siteModule : Modules.getSiteModule();
	}

	public static void setSiteModule(ISiteModule siteModule) {
		if (siteModule == null)
			SITE_MODULE.remove();
		else
			SITE_MODULE.set(siteModule);
	}
}
