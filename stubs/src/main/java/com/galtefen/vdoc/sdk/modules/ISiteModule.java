package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;

/** Stand-in for the host's ISiteModule. */
public interface ISiteModule extends IModule {

	InternalSiteExecutionContext getExecutionContext();

	String getTranslation(String key, String... parameters);
}
