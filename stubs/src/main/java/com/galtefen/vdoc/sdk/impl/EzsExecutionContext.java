package com.galtefen.vdoc.sdk.impl;

import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;

/** Stand-in for the host's EzsExecutionContext. */
public class EzsExecutionContext extends InternalSiteExecutionContext {

	public ContextHandler getContextHandler() {
		return (ContextHandler) getInternalContextHandler();
	}
}
