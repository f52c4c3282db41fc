package com.galtefen.vdoc.sdk.interfaces.runtime;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Stand-in for the host's IExecutionContext. */
public interface IExecutionContext {
	IRequest getRequest();

	HttpServletResponse getResponse();

	Locale getLocale();

	interface IRequest {
		String getParameter(String name);

		Map<String, String[]> getParameterMap();

		String getBaseUrl();

		HttpSession getSession();

		Object getNativeRequest();
	}
}
