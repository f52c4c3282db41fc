package com.galtefen.vdoc.sdk.interfaces.runtime;

import com.galtefen.vdoc.sdk.impl.HostRequest;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in: in-memory implementation of the host's INavigateContext (so of IExecutionContext), over a HostRequest.
 * A parameter object is the screen parameter set under that name, else the request's values (a String[]).
 */
public class NavigateContext implements INavigateContext {

	private final HostRequest request = new HostRequest();
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private HttpServletResponse response;
	private Locale locale = Locale.getDefault();
	private INavigateContext callerContext;

	public HostRequest getRequest() {
		return request;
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

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getParameterObject(String name) {
		return parameters.containsKey(name) ? parameters.get(name) : request.getParameterMap().get(name);
	}

	/** The parameter as text: the first of several values. */
	public String getParameterString(String name) {
		Object value = getParameterObject(name);
		if (value instanceof String[]) return ((String[]) value).length == 0 ? null : ((String[]) value)[0];
		return value == null ? null : value.toString();
	}

	public INavigateContext getCallerContext() {
		return callerContext;
	}

	public void setCallerContext(INavigateContext callerContext) {
		this.callerContext = callerContext;
	}
}
