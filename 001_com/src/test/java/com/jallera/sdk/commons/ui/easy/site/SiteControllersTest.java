/*
 * Tests the site controllers that translate @{key} markers and localization keys.
 * TranslationBlockController rewrites the properties of a block's components and sub-blocks, and
 * its translateTitle property sets the page title from the page and site SEO titles or labels. The
 * menu controllers translate folder item titles, and VideoJSController resolves the video and
 * poster sources. setUp loads French strings into LocalizationMap, sets the locale and a context
 * handler on the execution context, and registers a SiteModule.
 */
package com.jallera.sdk.commons.ui.easy.site;

import static org.junit.Assert.*;

import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.easysite.dao.domain.impl.*;
import com.galtefen.easysite.services.EasySiteServiceAccess;
import com.galtefen.easysite.ui.runtime.*;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.*;
import com.galtefen.vdoc.sdk.impl.base.BaseComponentController;
import com.galtefen.vdoc.sdk.interfaces.*;
import com.galtefen.vdoc.sdk.modules.*;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.jallera.sdk.commons.ui.easy.site.block.controller.TranslationBlockController;
import com.jallera.sdk.commons.ui.easy.site.component.controller.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.*;

public class SiteControllersTest {

	private EzsExecutionContext context = new EzsExecutionContext();
	private ContextHandler contextHandler = new ContextHandler(new ExecutionContext("/ezs", "/site", "/site/contact.html"));
	private SiteModule site = new SiteModule(context);

	@Before
	public void setUp() {
		for (String[] label : new String[][] { { "scGreet", "Bonjour" }, { "contact", "Nous contacter" },
				{ "LG_SC_SITE", "Portail" }, { "LG_SC_CONTACT", "Contact" } })
			LocalizationMap.putString("fr", label[0], label[1]);
		context.setLocale(Locale.FRENCH);
		context.setInternalContextHandler(contextHandler);
		Modules.setModule(ISiteModule.class, site);
	}

	private void renderBlock(ContentNodeImpl block) throws Exception {
		// Each call uses a new controller bound to the given block, with an empty model.
		var controller = new TranslationBlockController();
		controller.setBlockInstance(block);
		controller.render(new RenderModel());
	}

	@Test
	public void translationBlockTranslatesComponentsAndSubBlocks() throws Exception {
		var block = new ContentNodeImpl("block");
		var text = new ContentNodeImpl("text");
		// Every occurrence of a marker is replaced, while an empty marker @{} is left as it is.
		text.getProperties().add(new PropertyImpl("body", "@{scGreet} and @{scGreet}, @{}"));
		// Multi-valued properties are translated value by value, and text without a marker stays
		// unchanged.
		text.getProperties().add(new PropertyImpl("items", Arrays.asList("@{scGreet}", "plain")));
		var subBlock = new ContentNodeImpl("sub");
		var inner = new ContentNodeImpl("inner");
		inner.getProperties().add(new PropertyImpl("body", "@{scGreet}"));
		// inner sits one level down, so its translation shows that sub-blocks are walked as well.
		subBlock.getChildren().add(inner);
		block.getChildren().addAll(Arrays.asList(text, subBlock));
		renderBlock(block);
		assertEquals("Bonjour and Bonjour, @{}", text.getPropertyValue("body"));
		assertEquals(Arrays.asList("Bonjour", "plain"), text.getProperties().get(1).getValues());
		assertEquals("Bonjour", inner.getPropertyValue("body"));
	}

	@Test
	public void translateTitleFollowsItsThreeRules() throws Exception {
		var page = new EzsSiteElement(site, "contact", "uril://vdoc/page/contact");
		page.save(null);
		context.setPageContainer(page);
		var siteElement = new EzsSiteElement(site, "site", "uril://vdoc/site/site");
		siteElement.setLabel("Label");
		context.setSite(siteElement);
		var block = new ContentNodeImpl("block");
		block.getProperties().add(new PropertyImpl("translateTitle", "true"));
		// Each row gives the page title, the site title and the expected page title. With both
		// empty, the site label and the translated page name are joined by a dash. With two
		// localization keys, both are translated. Otherwise the part before the dash in the page
		// title is replaced by the site title.
		String[][] cases = { { "", "", "Label - Nous contacter" }, { "LG_SC_CONTACT", "LG_SC_SITE", "Portail - Contact" }, { "Old - Home", "Site", "Site - Home" } };
		for (String[] c : cases) {
			page.getSEO().setTitle(c[0]);
			siteElement.getSEO().setTitle(c[1]);
			renderBlock(block);
			assertEquals(c[2], page.getSEO().getTitle());
		}
	}

	@Test
	public void translateMenusGiveTranslatedFolderTitles() throws Exception {
		var root = new FolderItemBean("/site", "Site", "/site");
		root.getChildren().add(new FolderItemBean("/site/contact", "@{contact}", "/c"));
		// A title may be a marker or a bare localization key, and both are expected translated, on
		// the top item and on its child.
		root.getChildren().get(0).getChildren().add(new FolderItemBean("/site/contact/map", "LG_SC_SITE", "/m"));
		EasySiteServiceAccess.registerFolder(root);
		for (BaseComponentController controller : new BaseComponentController[] { new TranslateDropDownMenuController(), new TranslateSideMenuController() }) {
			var model = new RenderModel();
			// With depth 2 the child item is returned and translated too.
			model.setValue("depth", "2");
			controller.render(model);
			FolderItemBean item = (FolderItemBean) ((List<?>) model.getValue("folderItems")).get(0);
			assertEquals(Arrays.asList("Nous contacter", "Portail"), Arrays.asList(item.getTitle(), item.getChildren().get(0).getTitle()));
		}
	}

	@Test
	public void videoSourcesAreResourceUrlsOrEvaluatedValues() throws Exception {
		var library = new PortalLibraryModule();
		Modules.setModule(ILibraryModule.class, library);
		var video = (PortalFile) library.createFile(null, library.createLibrary(null, null, "media"), "intro.mp4", "", new ByteArrayInputStream(new byte[] { 1 }));
		contextHandler.setVariable("poster", "intro");
		var request = new HostRequest();
		// The proxy answers every HttpServletRequest method with /vdoc, and that value is expected
		// as the prefix of the file URL.
		request.setNativeRequest(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> "/vdoc"));
		context.setRequest(request);
		var model = new RenderModel();
		model.setValue("filecenter-ref", video.getProtocolURI());
		// A value that is not a resource URI is evaluated against the context handler's variables,
		// so ${poster} becomes intro.
		model.setValue("poster-filecenter-ref", "/img/${poster}.png");
		new VideoJSController().render(model);
		// A file-center reference resolves to the portal file URL built from the file's id and
		// name.
		assertEquals("/vdoc/portal/file/" + video.getId() + "/intro.mp4", model.getValue("source"));
		assertEquals("/img/intro.png", model.getValue("posterSource"));
	}
}
