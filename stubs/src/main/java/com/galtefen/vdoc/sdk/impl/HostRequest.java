package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/** Stand-in: plain implementation of the host's IExecutionContext.IRequest, holding the parameters given to it. */
public class HostRequest implements IExecutionContext.IRequest {

	private final Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();
	private String baseUrl;
	private HttpSession session;
	private Object nativeRequest;

	public HostRequest() {
	}

	public HostRequest(Map<String, String> parameters) {
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			setParameter(entry.getKey(), entry.getValue());
		}
	}

	public void setParameter(String name, String... values) {
		parameters.put(name, values);
	}

	public String getParameter(String name) {
		String[] values = parameters.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	public Map<String, String[]> getParameterMap() {
		return Collections.unmodifiableMap(parameters);
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	public Object getNativeRequest() {
		return nativeRequest;
	}

	public void setNativeRequest(Object nativeRequest) {
		this.nativeRequest = nativeRequest;
	}
}
