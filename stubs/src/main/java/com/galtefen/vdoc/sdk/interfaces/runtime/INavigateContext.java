package com.galtefen.vdoc.sdk.interfaces.runtime;

/** Stand-in for the host's INavigateContext. */
public interface INavigateContext extends IExecutionContext {
	String getParameterString(String name);

	Object getParameterObject(String name);

	INavigateContext getCallerContext();
}
