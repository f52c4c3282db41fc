/*
 * Tests how the authentication form provider prepares the login form when readyState runs. It
 * replaces the form's login button with a CAS login button, picks the form template from the
 * navigator and the request, and refuses a login redirect to another host. setUp places one
 * navigator, context, directory, portal module and site module into static registries, then builds
 * the provider over the form and document. Each test therefore starts from an English, non-mobile,
 * anonymous page whose site content resolves to "/home". tearDown clears the CAS property and the
 * static navigator so they don't leak into later tests.
 */
package com.jallera.sdk.commons.components.sys.security.providers.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galtefen.easysite.services.EasySiteServiceAccess;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.easysite.ui.runtime.ExecutionContext;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.impl.HostRequest;
import com.galtefen.vdoc.sdk.impl.PortalModule;
import com.galtefen.vdoc.sdk.impl.SiteModule;
import com.galtefen.vdoc.sdk.interfaces.runtime.NavigateContext;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.modules.ISiteModule;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.core.document.GenericDocument;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.foundation.RootNavigator;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;
import com.jallera.sdk.commons.ui.widget.CtlCASLoginButton;

import java.io.StringWriter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AuthenticationElementFormProviderTest {

	/**
	 * The context, navigator, form and document are the same objects the provider works on, so
	 * tests read the provider's effects through them.
	 */
	private final NavigateContext context = new NavigateContext();
	private final RootNavigator navigator = new RootNavigator();
	private final CtlAbstractForm form = new CtlAbstractForm() {
	};
	private final GenericDocument document = new GenericDocument();
	private final DirectoryModule directory = new DirectoryModule();
	/**
	 * missingCasServerUrlFails checks that this exact instance is still in the buttons container
	 * after readyState fails.
	 */
	private final CtlButton login = new CtlButton("login", new CtlText("Log in"));
	private AuthenticationElementFormProvider provider;

	@Before
	public void setUp() {
		// readyState reads the CAS server URL from this property; system properties are JVM-wide,
		// hence the clear in tearDown.
		System.setProperty("cas.server.url", "https://cas.example.com/cas");
		context.setLocale(Locale.ENGLISH);
		navigator.setExecutionContext(context);
		navigator.setCurrentNavigation(form);
		// Navigator and Modules keep these registrations statically, which is how the provider
		// finds them without being given them.
		Navigator.setNavigator(navigator);
		Modules.setModule(IDirectoryModule.class, directory);
		Modules.setModule(IPortalModule.class, new PortalModule());
		EzsExecutionContext site = new EzsExecutionContext();
		HostRequest request = new HostRequest();
		// This base URL plus "/casredirect.jsp" is the redirect JSP address the first test
		// expects.
		request.setBaseUrl("http://portal.example.com/vdoc");
		site.setRequest(request);
		site.setInternalContextHandler(new ContextHandler(new ExecutionContext("http://portal.example.com/vdoc/easysite", "/intranet", null)));
		site.setContent(() -> () -> "uril://ui1/page/home");
		EasySiteServiceAccess.registerResource("uril://ui1/page/home", "/home");
		Modules.setModule(ISiteModule.class, new SiteModule(site));
		// The provider finds these two widgets by name, and their JavaScript ids end up in the
		// data-user-id and data-password-id attributes.
		document.setDefaultWidget("fldUsername", new CtlTextBox());
		document.setDefaultWidget("fldPassword", new CtlTextBox());
		// Added before the provider is built, so readyState finds a button named "login" to
		// replace.
		form.getButtonsContainer().add(login);
		provider = new AuthenticationElementFormProvider(context, document, form);
	}

	@After
	public void tearDown() {
		System.clearProperty("cas.server.url");
		Navigator.setNavigator(null);
	}

	@Test
	public void readyStateSwapsTheLoginButtonForTheCasOne() throws Exception {
		provider.readyState();
		// Anonymous, non-mobile, not inline and without remembered credentials gives the
		// "anonymous" template.
		assertEquals("anonymous", form.getTemplate());
		// One widget remains: the CAS button takes the old button's place instead of being added
		// beside it.
		assertEquals(1, form.getButtonsContainer().getWidgets().size());
		CtlCASLoginButton button = (CtlCASLoginButton) form.getButtonsContainer().get("login");
		StringWriter out = new StringWriter();
		button.write(out);
		String html = out.toString();
		// The id returned here has to be the one already written in the anchor.
		String id = navigator.registerWidget(button);
		assertTrue(html, html.contains("data-cas-url=\"https://cas.example.com/cas\" data-service-url=\"http://portal.example.com/vdoc/easysite/intranet/home\" data-user-id=\""
				+ document.getDefaultWidget("fldUsername").getJavascriptId() + "\" data-password-id=\"" + document.getDefaultWidget("fldPassword").getJavascriptId()
				+ "\" data-redirect-jsp=\"http://portal.example.com/vdoc/casredirect.jsp\">"));
		assertTrue(html, html.contains(">" + LocalizationMap.getString("LG_CAS_ERROR_LOGIN", "en") + "</span>"));
		assertTrue(html, html.contains("<a id=\"" + id + "\" name=\"login\" class=\"button main\""));
		assertTrue(form.getScriptDependencies().get(0).startsWith("/resources/addons/VDocSDKCommons/cas/casbutton.js"));
		// Firing the button's id queues casLogin(); among the scripts rendered before load.
		navigator.fire(id);
		assertEquals("[casLogin();]", navigator.getRenderScriptsBeforeLoad().toString());
	}

	@Test
	public void firstRenderingOfTheFormCarriesTheCasScript() throws Exception {
		// The script tag must also appear in the form's own output on its first write, not only in
		// the dependency list.
		provider.readyState();
		StringWriter out = new StringWriter();
		form.write(out);
		assertTrue(out.toString(), out.toString().contains("<script type=\"text/javascript\" src=\"/resources/addons/VDocSDKCommons/cas/casbutton.js"));
	}

	@Test
	public void readyStatePicksTheTemplate() {
		// In mobile mode the template is "mobile".
		navigator.setMobile(true);
		provider.readyState();
		assertEquals("mobile", form.getTemplate());
		navigator.setMobile(false);
		// inline=TRUE with a logged-on user gives "inlineLoggedIn", so the upper-case value counts
		// as true.
		context.getRequest().setParameter("inline", "TRUE");
		directory.setLoggedOnUser(directory.getSysadmin());
		provider.readyState();
		assertEquals("inlineLoggedIn", form.getTemplate());
		directory.setLoggedOnUser(null);
		// Anonymous again with inline=false, remembering credentials turns "anonymous" into
		// "anonymousCredentials".
		provider.setRememberCredentials(true);
		context.getRequest().setParameter("inline", "false");
		provider.readyState();
		assertEquals("anonymousCredentials", form.getTemplate());
	}

	@Test
	public void loginRedirectMustBeOnTheRequestHost() {
		// A redirect on the request's host becomes the service URL, and its https scheme carries
		// over to the redirect JSP address.
		context.getRequest().setParameter("loginRedirect", "https://portal.example.com/vdoc/easysite/intranet/news");
		provider.readyState();
		CtlCASLoginButton button = (CtlCASLoginButton) form.getButtonsContainer().get("login");
		assertEquals("https://portal.example.com/vdoc/easysite/intranet/news", button.getServiceUrl());
		assertEquals("https://portal.example.com/vdoc/casredirect.jsp", button.getCasRedirectJSP());
		// The same redirect on another host makes readyState throw SDKException.
		context.getRequest().setParameter("loginRedirect", "https://evil.example.org/vdoc/page");
		try {
			provider.readyState();
			fail();
		} catch (SDKException expected) {
		}
	}

	@Test
	public void missingCasServerUrlFails() {
		System.clearProperty("cas.server.url");
		try {
			provider.readyState();
			fail();
		} catch (SDKException expected) {
			assertSame(login, form.getButtonsContainer().get("login"));
		}
	}

	@Test
	public void passwordLostNavigates() {
		// The plugin name and the site URL build the parameter
		// .../easysite/intranet/plugin:login/getpassword, opened on the EzsProfileLostPassword
		// screen in edit mode.
		context.getRequest().setParameter("pluginName", "login");
		provider.onPasswordLost();
		Navigator.Navigation navigation = navigator.getNavigations().get(0);
		assertEquals("EzsProfileLostPassword edit http://portal.example.com/vdoc/easysite/intranet/plugin:login/getpassword",
				navigation.getScreen() + " " + navigation.getAction() + " " + navigation.getParameter());
	}
}
