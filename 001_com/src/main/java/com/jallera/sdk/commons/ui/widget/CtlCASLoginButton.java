/*
 * Wraps the framework button in a CAS login template. Render first registers the casbutton.js
 * script on the current navigation. It then loads CtlCASLogin.html from the custom controls
 * storage and fills it with the rendered button, a localized login error message, and the CAS,
 * service, login field, password field and redirect JSP values. These values come from the
 * constructors and setters and are read only at render time, so a setter takes effect on the next
 * render.
 */
package com.jallera.sdk.commons.ui.widget;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.galtefen.vdp.ui.framework.template.Template;
import com.galtefen.vdp.ui.framework.template.TemplateFactory;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.utils.PathUtils;
import com.jallera.sdk.commons.utils.DependencyUtils;

/**
 * CAS Authentication support for button
 *
 */
public class CtlCASLoginButton extends CtlButton {

	/**
	 * The CAS and service URLs are set by both constructors; the other fields start empty, so each
	 * of their template entries gets an empty string unless its setter is called.
	 */
	protected String casUrl = "";
	protected String serviceUrl = "";
	protected String userLoginID = "";
	protected String userPasswordID = "";

	protected String casRedirectJSP = "";

	public CtlCASLoginButton(String name, String casUrl, String serviceUrl) {
		super(name);
		this.casUrl = casUrl;
		this.serviceUrl = serviceUrl;
	}

	public CtlCASLoginButton(String name, CtlText label, String casUrl, String serviceUrl) {
		super(name, label);
		this.casUrl = casUrl;
		this.serviceUrl = serviceUrl;
	}

	public String getCasUrl() {
		return casUrl;
	}
	public void setCasUrl(String casUrl) {
		this.casUrl = casUrl;
	}
	public String getServiceUrl() {
		return serviceUrl;
	}
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	public String getUserLoginID() {
		return userLoginID;
	}
	public void setUserLoginID(String userLoginID) {
		this.userLoginID = userLoginID;
	}
	public String getUserPasswordID() {
		return userPasswordID;
	}
	public void setUserPasswordID(String userPasswordID) {
		this.userPasswordID = userPasswordID;
	}
	public String getCasRedirectJSP() {
		return casRedirectJSP;
	}

	public void setCasRedirectJSP(String casRedirectJSP) {
		this.casRedirectJSP = casRedirectJSP;
	}

	@Override
	public IWritable render() throws RenderException
	{
		// The cast requires the current navigation to be a CtlAbstractNavigation; with any other
		// navigation type, render throws ClassCastException.
		DependencyUtils.addScriptDependency((CtlAbstractNavigation) getNavigator().getCurrentNavigation(), "/resources/addons/VDocSDKCommons/cas/casbutton.js");

		// The template cache is cleared before loading, so the template below is created afresh
		// rather than taken from the factory's cache.
		TemplateFactory.clearCache();
		TemplateWriter tw = this.getTemplateWriter("CtlCASLogin.html");
		tw.setEntry("errorLoginMessage", getStaticString("LG_CAS_ERROR_LOGIN"));
		tw.setEntry("button", super.render());
		tw.setEntry("casUrl", getCasUrl());
		tw.setEntry("serviceUrl", getServiceUrl());
		tw.setEntry("userLoginID", getUserLoginID());
		tw.setEntry("userPasswordID", getUserPasswordID());
		tw.setEntry("casRedirectJSP", getCasRedirectJSP());

		return tw;
	}

	protected final TemplateWriter getTemplateWriter(String relativePath) throws RenderException {
		// The path is the default storage root plus "/custom/controls/" plus the given name,
		// normalized by PathUtils.
		Template template = TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_STORAGE + "/custom/controls/" + relativePath));
		return new TemplateWriter(template);
	}


}
