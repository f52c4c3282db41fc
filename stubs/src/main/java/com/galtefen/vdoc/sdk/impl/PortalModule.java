package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdp.localization.structures.LocalizationMap;

import java.util.Locale;

/**
 * Stand-in: in-memory implementation of the host's IPortalModule. Static strings are the LocalizationMap labels, in
 * the locale given or else in the logged-on user's language (the default language when he has none); configuration,
 * users and transactions are those of InMemoryModule.
 */
public class PortalModule extends InMemoryModule implements IPortalModule {

	public String getStaticString(String key) {
		return getStaticString(key, (Locale) null);
	}

	public String getStaticString(String key, String... parameters) {
		return getStaticString(key, (Locale) null, parameters);
	}

	public String getStaticString(String key, Locale locale, String... parameters) {
		String language = locale != null ? locale.getLanguage() : null;
		if (language == null || language.isEmpty()) {
			IUser user = getLoggedOnUser();
			language = user != null && user.getLanguage() != null && !user.getLanguage().isEmpty() ? user.getLanguage()
					: LocalizationMap.getDefaultLocal();
		}
		return LocalizationMap.getString(key, language, parameters);
	}

	public IElement getElementByProtocolURI(String protocolURI) throws ModuleException {
		throw new ModuleException("No portal element for " + protocolURI);
	}
}
