package com.galtefen.vdoc.sdk.interfaces.runtime;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import com.galtefen.vdoc.sdk.interfaces.IContent;
import com.galtefen.vdoc.sdk.interfaces.IPlugin;
import com.galtefen.vdoc.sdk.interfaces.ISite;

/** Stand-in for the host's InternalSiteExecutionContext. */
public class InternalSiteExecutionContext implements IExecutionContext {
	private IRequest request;
	private HttpServletResponse response;
	private Locale locale = Locale.getDefault();
	private ISite site;
	private IContent content;
	private Object pageContainer;
	private IPlugin plugin;
	private Object internalContextHandler;

	public IRequest getRequest() {
		return request;
	}

	public void setRequest(IRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public ISite getSite() {
		return site;
	}

	public void setSite(ISite site) {
		this.site = site;
	}

	public IContent getContent() {
		return content;
	}

	public void setContent(IContent content) {
		this.content = content;
	}

	public Object getPageContainer() {
		return pageContainer;
	}

	public void setPageContainer(Object pageContainer) {
		this.pageContainer = pageContainer;
	}

	public IPlugin getPlugin() {
		return plugin;
	}

	public void setPlugin(IPlugin plugin) {
		this.plugin = plugin;
	}

	public Object getInternalContextHandler() {
		return internalContextHandler;
	}

	public void setInternalContextHandler(Object internalContextHandler) {
		this.internalContextHandler = internalContextHandler;
	}
}
