package com.galtefen.easysite.ui.runtime;

/** Stand-in helper: the site request state a host ContextHandler works in. */
public class ExecutionContext {
	private String baseEasySiteUrl;
	private String siteUri;
	private String uri;

	public ExecutionContext() {
	}

	public ExecutionContext(String baseEasySiteUrl, String siteUri, String uri) {
		this.baseEasySiteUrl = baseEasySiteUrl;
		this.siteUri = siteUri;
		this.uri = uri;
	}

	public String getBaseEasySiteUrl() {
		return baseEasySiteUrl;
	}

	public void setBaseEasySiteUrl(String baseEasySiteUrl) {
		this.baseEasySiteUrl = baseEasySiteUrl;
	}

	public String getSiteUri() {
		return siteUri;
	}

	public void setSiteUri(String siteUri) {
		this.siteUri = siteUri;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
