package com.galtefen.vdoc.sdk.modules;

import java.util.Locale;

/** Stand-in for the host's IPortalModule. */
public interface IPortalModule extends IModule {

	String getStaticString(String key, String... parameters);

	String getStaticString(String key, Locale locale, String... parameters);
}
