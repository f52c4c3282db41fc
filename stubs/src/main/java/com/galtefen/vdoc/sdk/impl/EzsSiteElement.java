package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IPlugin;
import com.galtefen.vdoc.sdk.interfaces.ISite;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdoc.sdk.supports.ISeoSupport;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the host's site elements (sites, pages, plugins): a named element of a site module with its label,
 * protocol URI and SEO settings; save stores it in its site module, where getElementByProtocolURI finds it.
 */
public class EzsSiteElement extends AbstractElement implements IElement, IProtocolSupport, ISeoSupport, IPlugin, ISite {
	private static final AtomicLong IDS = new AtomicLong();
	private final IStorageKey id = new LongStorageKey(IDS.incrementAndGet());
	private final String name;
	private final String protocolURI;
	private final SEO seo = new SEO();
	private String label;

	public EzsSiteElement(SiteModule siteModule, String name, String protocolURI) {
		super(siteModule);
		this.name = name;
		this.protocolURI = protocolURI;
	}

	public IStorageKey getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getProtocolURI() {
		return protocolURI;
	}

	public SEO getSEO() {
		return seo;
	}

	public void save(IContext context) {
		((SiteModule) getModule()).registerElement(protocolURI, this);
	}
}
