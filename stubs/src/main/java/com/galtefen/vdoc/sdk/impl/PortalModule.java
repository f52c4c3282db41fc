package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.core.helpers.ConfigurationHelper;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IConfiguration;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdp.localization.structures.LocalizationMap;

import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in: in-memory implementation of the host's IPortalModule. Static strings are the LocalizationMap labels, in
 * the locale given or else in the logged-on user's language (the default language when he has none); the
 * configuration is the properties given to initialize, then the host's settings (ConfigurationHelper); users come
 * from the directory module.
 */
public class PortalModule implements IPortalModule {
	private Properties properties = new Properties();
	private boolean transactionActive;

	public void initialize(Properties properties) {
		this.properties = properties == null ? new Properties() : properties;
	}

	public void unInitialize() {
	}

	public IConfiguration getConfiguration() {
		return name -> properties.getProperty(name, ConfigurationHelper.getString(name));
	}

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

	public IUser getLoggedOnUser() {
		return directory() == null ? null : directory().getLoggedOnUser();
	}

	public IContext getLoggedOnUserContext() {
		return directory() == null ? null : directory().getLoggedOnUserContext();
	}

	public IUser getSysadmin() {
		return directory().getSysadmin();
	}

	public IContext getSysadminContext() {
		return directory().getSysadminContext();
	}

	public IContext getContextByLogin(String login) {
		return directory().getContextByLogin(login);
	}

	private static IDirectoryModule directory() {
		return Modules.getDirectoryModule();
	}

	public IElement getElementByProtocolURI(String protocolURI) throws ModuleException {
		throw new ModuleException("No portal element for " + protocolURI);
	}

	public IReport beginTransaction() {
		transactionActive = true;
		return new IReport() {
		};
	}

	public void commitTransaction() {
		transactionActive = false;
	}

	public void rollbackTransaction() {
		transactionActive = false;
	}

	public boolean isTransactionActive() {
		return transactionActive;
	}
}
