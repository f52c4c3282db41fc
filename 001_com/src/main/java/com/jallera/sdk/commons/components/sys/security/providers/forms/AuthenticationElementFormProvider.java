package com.jallera.sdk.commons.components.sys.security.providers.forms;

import com.galtefen.easysite.services.EasySiteServiceAccess;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.easysite.ui.servlets.EzsToken;
import com.galtefen.vdoc.core.helpers.ConfigurationHelper;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.galtefen.vdp.ui.framework.components.events.ActionEvent;
import com.galtefen.vdp.ui.framework.components.listeners.ActionListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.jallera.sdk.commons.ui.widget.CtlCASLoginButton;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

/**
 * Overrided class in order to add CAS button
 * 
 */
public class AuthenticationElementFormProvider extends com.galtefen.easysite.components.sys.security.providers.forms.AuthenticationElementFormProvider {

	protected String casURL = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param document
	 * @param abstractForm
	 */
	public AuthenticationElementFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
		super(context, document, abstractForm);
	}

	@Override
	public void readyState() {
		super.readyState();
		// The mobile template is used without looking at the login state or the "inline"
		// parameter.
		if (getNavigator().isMobile() == true) {
			getForm().setTemplate("mobile");
		} else {
			
			// Inline mode is on only when the "inline" parameter equals "true", ignoring case.
			inline = StringUtils.equalsIgnoreCase(context.getParameterString("inline"), "true");;
			
			if (this.isLoggedIn() == true) {
				getForm().setTemplate(inline == true ? "inlineLoggedIn" : "loggedIn");
			} else if (this.rememberCredentials() == true) {
				getForm().setTemplate(inline == true ? "inlineAnonymousCredentials" : "anonymousCredentials");
			} else {
				getForm().setTemplate(inline == true ? "inlineAnonymous" : "anonymous");
			}
		}
		
		// The CAS server URL is required. An empty value fails here, after the template is chosen
		// and before any button is changed.
		casURL = ConfigurationHelper.getString("cas.server.url");
		if(com.galtefen.vdoc.sdk.utils.StringUtils.isEmpty(casURL)) {
			throw new SDKException("Unable to display this component because cas.server.url configuration property is undefined.", new String[0]);
		}
		handleLoginButton();
	}

	/**
	 * Create a CAS login button in authentication formular and remove the local one
	 */
	protected void handleLoginButton() {

		String redirectURL = "";
		String casRedirectJSP = "";

		// On récupère la page de redirection
		Object loginRedirect = context.getParameterObject("loginRedirect");
		ContextHandler contextHandler = (ContextHandler) ((InternalSiteExecutionContext) EzsToken.getSiteModule().getExecutionContext())
				.getInternalContextHandler();

		// Si l'on a pas de page de redirection, on redirige vers la page du portail
		if (null == loginRedirect) {
			redirectURL = EasySiteServiceAccess.getResourceUrlByContext(EzsToken.getSiteModule().getExecutionContext().getContent()
					.getContentContainer().getProtocolURI(), contextHandler);
			redirectURL = contextHandler.evaluateExpressions(redirectURL);
			casRedirectJSP = EzsToken.getSiteModule().getExecutionContext().getRequest().getBaseUrl() + "/casredirect.jsp";
		} else { // Sinon on set l'url de redirection sur cette dernière et on la split pour aller chercher la racine du contexte pour ajouter la jsp
			try {
				// The parameter is read as a string array, and only its first entry is used.
				redirectURL = ((String[]) loginRedirect)[0];
				redirectURL = EasySiteServiceAccess.getResourceUrlByContext(redirectURL, contextHandler);
				redirectURL = contextHandler.evaluateExpressions(redirectURL);
				URL loginRedirectURL = new URL(redirectURL);
				// Only the host is compared, not the scheme or port. A redirect to another host
				// ends in an SDKException.
				if (!isRequestHost(loginRedirectURL)) {
					throw new MalformedURLException("The redirect URL host does not match the request host: " + loginRedirectURL.getHost());
				}
				casRedirectJSP = loginRedirectURL.getProtocol() + "://" + loginRedirectURL.getAuthority() + geURLWebapp(loginRedirectURL) + "/casredirect.jsp";
			} catch (MalformedURLException e) {
				throw new SDKException(e);
			}
		}

		// Get login button
		CtlButton buttonLogin = (CtlButton) getForm().getButtonsContainer().get("login");
		// Without a "login" button the form is left unchanged.
		if (buttonLogin != null) {
			CtlCASLoginButton casLogin = new CtlCASLoginButton(buttonLogin.getName(), buttonLogin.getLabel(), casURL, redirectURL);
			// Set user id and password ids
			casLogin.setUserLoginID(this.getDocument().getDefaultWidget("fldUsername").getJavascriptId());
			casLogin.setUserPasswordID(this.getDocument().getDefaultWidget("fldPassword").getJavascriptId());
			casLogin.setCasRedirectJSP(casRedirectJSP);
			casLogin.setMode(" main");
			// The CAS button is added before the local one is removed, so the container always
			// holds a login button.
			getForm().getButtonsContainer().add(casLogin);
			casLogin.addActionListener(new ActionListener() {
				public void onClick(ActionEvent actionEvent) {
					// The click only queues the casLogin() script to run before the next page
					// load.
					getNavigator().getRootNavigator().addRenderScriptBeforeLoad("casLogin();");
				}
			});
			getForm().getButtonsContainer().remove(buttonLogin);
		}
	}

	/**
	 * Returns true if the URL points to the same host as the current request.
	 */
	private boolean isRequestHost(URL url) {
		// Returns false when the request base URL cannot be parsed.
		try {
			URL base = new URL(EzsToken.getSiteModule().getExecutionContext().getRequest().getBaseUrl());
			return base.getHost().equalsIgnoreCase(url.getHost());
		} catch (MalformedURLException e) {
			return false;
		}
	}

	/**
	 * Returns the first path segment of the URL (the webapp context) after a "/", or "" if there is none.
	 */
	private String geURLWebapp(URL loginRedirectURL) {
		// A leading "/" leaves an empty first entry, so "/vdoc/portal" gives ["", "vdoc",
		// "portal"] and the webapp is at index 1.
		String[] pathTab = loginRedirectURL.getPath().split("\\/");
		if (pathTab.length > 1) {
			return "/" + pathTab[1];
		}
		return "";
	}

	protected void onPasswordLost() {
		ContextHandler contextHandler = (ContextHandler) ((InternalSiteExecutionContext) EzsToken.getSiteModule().getExecutionContext())
				.getInternalContextHandler();

		// Builds base URL + site URI + "/plugin:<pluginName>/getpassword", where the plugin name
		// comes from the request parameter.
		String redirectUrl = contextHandler.getExecutionContext().getBaseEasySiteUrl() + contextHandler.getExecutionContext().getSiteUri()
				+ "/plugin:" + context.getParameterString("pluginName") + "/getpassword";

		this.navigate("EzsProfileLostPassword", "edit", redirectUrl);
	}

}
