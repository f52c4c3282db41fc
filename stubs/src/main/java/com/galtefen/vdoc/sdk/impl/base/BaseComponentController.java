package com.galtefen.vdoc.sdk.impl.base;

import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.modules.ISiteModule;

/** Stand-in for the host's BaseComponentController. */
public abstract class BaseComponentController {
	private ISiteModule siteModule;

	public ISiteModule getSiteModule() {
		if (siteModule == null) {
			siteModule = Modules.getSiteModule();
		}
		return siteModule;
	}

	public void setSiteModule(ISiteModule siteModule) {
		this.siteModule = siteModule;
	}

	public void render(IRenderModel renderModel) throws Exception {
		prepareModel(renderModel);
	}

	protected String evaluateBookmarks(String text) {
		Object contextHandler = getSiteModule().getExecutionContext().getInternalContextHandler();
		return contextHandler == null ? text : ((ContextHandler) contextHandler).evaluateExpressions(text);
	}

	protected abstract void prepareModel(IRenderModel renderModel) throws Exception;

	protected abstract void processEvent(String eventName, String eventValue) throws Exception;
}
