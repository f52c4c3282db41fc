/*
 * Tests the thumbnail button and the two localized text widgets against a French navigation
 * context. setUp registers a static navigator and workflow module, binds a resource labelled "Part
 * A" to a current form, and adds a French string with one placeholder. tearDown clears the static
 * navigator so later tests do not inherit it.
 */
package com.jallera.sdk.commons.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.runtime.NavigateContext;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.providers.BaseFormProvider;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.utils.HTMLUtils;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WidgetsTest {

	private final NavigateContext context = new NavigateContext();
	private final Navigator navigator = new Navigator();
	private final WorkflowModule workflowModule = new WorkflowModule();
	private WorkflowModule.Resource resource;

	@Before
	public void setUp() {
		context.setLocale(Locale.FRENCH);
		navigator.setExecutionContext(context);
		Navigator.setNavigator(navigator);
		Modules.setModule(IWorkflowModule.class, workflowModule);
		// The resource is the form's document, and the button's server action writes its Thumbnail
		// value.
		resource = (WorkflowModule.Resource) workflowModule.createResource(null, ResourceDefinition.newInstance("Part", new Catalog("parts"), false));
		resource.setValue("Label", "Part A");
		CtlAbstractForm form = new CtlAbstractForm() {
		};
		new BaseFormProvider(context, resource.getDocument(), form);
		navigator.setCurrentNavigation(form);
		LocalizationMap.putString("fr", "UI1_HELLO", "Bonjour {0}");
	}

	@After
	public void tearDown() {
		Navigator.setNavigator(null);
	}

	@Test
	public void thumbnailButtonRendersAndStoresTheSnapshot() throws Exception {
		// The label key resolves through the French map, and with no argument given the
		// placeholder stays as "{0}" in the rendered text.
		CtlThumbnailJavascriptButton button = new CtlThumbnailJavascriptButton("thumb", "UI1_HELLO");
		StringWriter out = new StringWriter();
		button.write(out);
		// The id comes from registering the inner button: firing it runs the server-side action,
		// and the written script must embed the fire message built for that same id.
		String id = navigator.registerWidget(button.getButton());
		String html = out.toString();
		assertTrue(html, html.contains("function jsBeforethumb() {\n\tif (wglModule.getWglGadget() != null)"));
		assertTrue(html, html.contains("if (!false) onClickServerthumb();"));
		assertTrue(html, html.contains("setTimeout(\"" + HTMLUtils.getJSString(navigator.buildFireMessage(id, "", false, false)) + "\",0);"));
		assertTrue(html, html.contains("name=\"thumb\" class=\"button\" href=\"javascript:jsBeforethumb();\"><span>Bonjour {0}</span></a>"));

		resource.setValue("Thumbnail", "old");
		// A data URL carrying three bytes in base64; firing replaces the earlier "old" value with
		// a one-element list holding an attachment named after the resource label plus ".png",
		// whose content is those bytes.
		context.getRequest().setParameter("TempSnapshot", "data:image/png;base64," + Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }));
		navigator.fire(id);
		List<?> thumbnails = (List<?>) resource.getValue("Thumbnail");
		assertEquals(1, thumbnails.size());
		IAttachment thumbnail = (IAttachment) thumbnails.get(0);
		assertEquals("Part A.png", thumbnail.getName());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		thumbnail.getContent(bytes);
		assertEquals("[1, 2, 3]", java.util.Arrays.toString(bytes.toByteArray()));

		// An empty snapshot leaves the stored thumbnails as they were.
		context.getRequest().setParameter("TempSnapshot", "");
		navigator.fire(id);
		assertEquals(thumbnails, resource.getValue("Thumbnail"));
	}

	@Test
	public void localizedTextsTakeTheNavigatorLanguage() {
		// The language comes from the navigator's context locale, French here, and the extra
		// argument fills the placeholder.
		assertEquals("Bonjour Ana", new CtlExtendedLocalizedText("UI1_HELLO", "Ana").getText());
		assertEquals("Bonjour Ana", new CtlLocalizedHtmlText("UI1_HELLO", "Ana").getText());
	}

	@Test
	public void localizedTextsNeedANavigator() {
		// Without a navigator both constructors throw IllegalStateException; the loop fails
		// outright if either returns normally.
		Navigator.setNavigator(null);
		for (Runnable text : new Runnable[] { () -> new CtlExtendedLocalizedText("UI1_HELLO"), () -> new CtlLocalizedHtmlText("UI1_HELLO") }) {
			try {
				text.run();
				throw new AssertionError("no exception");
			} catch (IllegalStateException expected) {
			}
		}
	}
}
