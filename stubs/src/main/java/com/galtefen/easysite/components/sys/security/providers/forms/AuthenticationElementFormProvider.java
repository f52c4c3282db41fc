package com.galtefen.easysite.components.sys.security.providers.forms;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.providers.BaseFormProvider;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;

/** Stand-in for the host's AuthenticationElementFormProvider. */
public class AuthenticationElementFormProvider extends BaseFormProvider {
	protected boolean inline;
	protected boolean rememberCredentials;

	public AuthenticationElementFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm form) {
		super(context, document, form);
	}

	/** Picks the form template from the login state. */
	public void readyState() {
		super.readyState();
		if (isLoggedIn())
			getForm().setTemplate(inline ? "inlineLoggedIn" : "loggedIn");
		else if (rememberCredentials())
			getForm().setTemplate(inline ? "inlineAnonymousCredentials" : "anonymousCredentials");
		else
			getForm().setTemplate(inline ? "inlineAnonymous" : "anonymous");
	}

	protected boolean isLoggedIn() {
		IPortalModule portalModule = Modules.getPortalModule();
		return portalModule != null && portalModule.getLoggedOnUser() != null;
	}

	protected boolean rememberCredentials() {
		return rememberCredentials;
	}

	public void setRememberCredentials(boolean rememberCredentials) {
		this.rememberCredentials = rememberCredentials;
	}
}
