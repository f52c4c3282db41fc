package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.galtefen.vdoc.sdk.modules.ISiteModule;
import com.galtefen.vdp.localization.structures.LocalizationMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in: in-memory implementation of the host's ISiteModule. It serves one site request (its execution context);
 * translations and static strings are the LocalizationMap labels in the language of that request; site elements
 * (pages, plugins) are found by the protocol URI they were registered under; configuration, users and transactions are
 * those of InMemoryModule.
 */
public class SiteModule extends InMemoryModule implements ISiteModule {
	private final Map<String, IElement> elements = new ConcurrentHashMap<String, IElement>();
	private InternalSiteExecutionContext executionContext;

	public SiteModule() {
		this(new EzsExecutionContext());
	}

	public SiteModule(InternalSiteExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public InternalSiteExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(InternalSiteExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public String getTranslation(String key, String... parameters) {
		return LocalizationMap.getString(key, getLanguage(), parameters);
	}

	public String getStaticString(String key) {
		return LocalizationMap.getString(key, getLanguage());
	}

	private String getLanguage() {
		return executionContext != null && executionContext.getLocale() != null ? executionContext.getLocale().getLanguage()
				: LocalizationMap.getDefaultLocal();
	}

	/** Stores a site element (a page, a plugin...) under its protocol URI, as the site's storage holds it. */
	public void registerElement(String protocolURI, IElement element) {
		elements.put(protocolURI, element);
	}

	public IElement getElementByProtocolURI(String protocolURI) throws ModuleException {
		IElement element = protocolURI == null ? null : elements.get(protocolURI);
		if (element == null)
			throw new ModuleException("No site element for " + protocolURI);
		return element;
	}
}
