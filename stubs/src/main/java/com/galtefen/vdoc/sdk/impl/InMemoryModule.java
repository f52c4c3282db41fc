package com.galtefen.vdoc.sdk.impl;

import java.util.Properties;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.IConfiguration;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdocportal.translation.services.TranslationServiceAccess;

/**
 * Stand-in: the common part of the host's modules (workflow, project, portal, site, directory, library). Configuration
 * from the properties given to initialize, then system properties; users and contexts from the directory module when one
 * is registered; static strings from the portal module (the key without one); transactions (nested ones join the outer
 * one) whose rollback restores the state taken when the outer one began (none kept unless a module overrides the
 * snapshot methods).
 */
public abstract class InMemoryModule implements IModule {

	public static final String DEFAULT_LANGUAGE_KEY = "services.TranslationService.translation.default_language";

	private Properties properties = new Properties();
	private int transactionDepth;

	public void initialize(Properties properties) {
		this.properties = properties == null ? new Properties() : properties;
	}

	public void unInitialize() {
	}

	public IConfiguration getConfiguration() {
		return name -> {
			String value = properties.getProperty(name, System.getProperty(name));
			return value == null && DEFAULT_LANGUAGE_KEY.equals(name) ? TranslationServiceAccess.getDefaultLanguage() : value;
		};
	}

	public IUser getLoggedOnUser() {
		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		return directoryModule == null ? null : directoryModule.getLoggedOnUser();
	}

	public IContext getLoggedOnUserContext() {
		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		return directoryModule == null ? null : directoryModule.getLoggedOnUserContext();
	}

	public IUser getSysadmin() {
		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		return directoryModule == null ? null : directoryModule.getSysadmin();
	}

	public IContext getSysadminContext() {
		return getContextByLogin("sysadmin");
	}

	/** The directory module's context of the login; without a directory module, a context with no user in the default language. */
	public IContext getContextByLogin(String login) {
		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		if (directoryModule != null) {
			return "sysadmin".equals(login) ? directoryModule.getSysadminContext() : directoryModule.getContextByLogin(login);
		}
		String language = getConfiguration().getStringProperty(DEFAULT_LANGUAGE_KEY);
		return new IContext() {
			public IUser getUser() {
				return null;
			}

			public String getLanguage() {
				return language;
			}
		};
	}

	public String getStaticString(String key) {
		IPortalModule portalModule = Modules.getPortalModule();
		return portalModule == null ? key : portalModule.getStaticString(key);
	}

	public IReport beginTransaction() {
		if (transactionDepth++ == 0) {
			takeSnapshot();
		}
		return null;
	}

	public void commitTransaction() {
		if (transactionDepth > 0 && --transactionDepth == 0) {
			dropSnapshot();
		}
	}

	public void rollbackTransaction() {
		if (transactionDepth > 0) {
			transactionDepth = 0;
			restoreSnapshot();
		}
	}

	public boolean isTransactionActive() {
		return transactionDepth > 0;
	}

	/** Keeps the state a rollback returns to. */
	protected void takeSnapshot() {
	}

	/** Returns to the state kept by takeSnapshot. */
	protected void restoreSnapshot() {
	}

	/** Forgets the kept state. */
	protected void dropSnapshot() {
	}
}
