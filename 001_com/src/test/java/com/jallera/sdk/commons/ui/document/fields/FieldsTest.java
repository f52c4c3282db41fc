/*
 * Renders the custom document fields outside a running server. setUp installs a Navigator with a
 * French NavigateContext and an anonymous form, registers a directory module logged on as sysadmin
 * and a portal module, and stores a French description string and the product version property;
 * tearDown clears the navigator and the property. Value is a minimal IAbstractField, so tests set
 * value.value before init and read it back once the field stores a value. Each field is
 * initialized from an element built by element and rendered through write, and then its HTML, the
 * form's script dependencies and the bound value are checked.
 */
package com.jallera.sdk.commons.ui.document.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.PortalModule;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.interfaces.runtime.NavigateContext;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.template.TemplateFactory;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.utils.parameters.TempUploadFile;
import com.jallera.sdk.commons.temporary.VDocTemporaryDownloadController;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

public class FieldsTest {

	private final NavigateContext context = new NavigateContext();
	private final Navigator navigator = new Navigator();
	/**
	 * An anonymous subclass is needed to create the abstract form, which collects the script
	 * dependencies that fields add while rendering.
	 */
	private final CtlAbstractForm form = new CtlAbstractForm() {
	};
	private final Value value = new Value();

	/**
	 * The fields here are initialized with this holder, whose document is null.
	 */
	static class Value implements IAbstractField {
		Object value;

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public AbstractDocument getDocument() {
			return null;
		}
	}

	@Before
	public void setUp() {
		// Script dependency URLs get this value appended as a version parameter, and tearDown
		// clears it again.
		System.setProperty("com.product.version", "7.2");
		context.setLocale(Locale.FRENCH);
		navigator.setExecutionContext(context);
		navigator.setCurrentNavigation(form);
		// Installed statically so the fields reach the context, the form and the events through
		// it; tearDown resets it to null.
		Navigator.setNavigator(navigator);
		DirectoryModule directory = new DirectoryModule();
		directory.setLoggedOnUser(directory.getSysadmin());
		Modules.setModule(IDirectoryModule.class, directory);
		Modules.setModule(IPortalModule.class, new PortalModule());
		LocalizationMap.putString("fr", "UI1_DESC", "Photo du produit");
	}

	@After
	public void tearDown() {
		System.clearProperty("com.product.version");
		Navigator.setNavigator(null);
	}

	private static Element element(String... attributes) throws Exception {
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("field");
		// Attributes arrive as alternating name and value pairs.
		for (int i = 0; i < attributes.length; i += 2) element.setAttribute(attributes[i], attributes[i + 1]);
		return element;
	}

	private static String write(IWritable writable) throws Exception {
		StringWriter out = new StringWriter();
		writable.write(out);
		return out.toString();
	}

	@Test
	public void advancedFieldRendersItsEventsAndBuffersItsValue() throws Exception {
		Path template = Files.createTempFile("advanced", ".htm");
		template.toFile().deleteOnExit();
		// One placeholder for each piece the field fills: the event call, the event's extra label,
		// the widget id, the error message and autoRender's init script.
		Files.write(template, "{{callEvent_pick}}|{{label}}|{{__uniqueidentifier}}|{{errorMessage}}|{{autoRender}}".getBytes());
		BaseAdvancedField field = new BaseAdvancedField() {
			public IWritable render() throws RenderException {
				TemplateWriter writer = new TemplateWriter(TemplateFactory.create(template.toString()));
				autoRender(writer);
				return writer;
			}
		};
		value.value = "a";
		field.init(value, element());
		List<Object> fired = new ArrayList<Object>();
		// The handler records the event it receives, so the test can check that firing by id
		// reaches this exact object.
		BaseAdvancedField.JavascriptEvent event = field.new JavascriptEvent("pick", BaseAdvancedField.JavascriptEvent.INCLUDETYPE_HTML_ATTR, e -> fired.add(e.getParam()));
		event.getmOutputContent().put("label", "Pick me");
		field.putJavascriptEvent("pick", event);
		field.putDependency("lib", field.new Dependency("lib", BaseAdvancedField.Dependency.TYPE_JS, "/lib.js"));
		field.setErrorMessage("Bad");

		String html = write(field);
		// The event id is generated while rendering, so it is read back from the HTML as a word,
		// then _w, then digits.
		java.util.regex.Matcher eventId = java.util.regex.Pattern.compile("\\w+_w\\d+").matcher(html);
		assertTrue(html, eventId.find());
		String id = field.getWidgetUniqueIdentifier();
		// The event call is HTML-escaped JavaScript that defers fireEvent with the navigator id
		// and the event id, the error is wrapped in a span of class error, and autoRender adds a
		// document-ready call to init_ followed by the widget id.
		assertEquals("javascript:setTimeout(&quot;fireEvent(\\&#39;" + navigator.getId() + "\\&#39;,\\&#39;" + eventId.group() + "\\&#39;,\\&#39;\\&#39;,false,false);&quot;,0);"
				+ "|Pick me|" + id + "|<span class=\"error\">Bad</span>|\njQuery(document).ready(function() { setTimeout(\"init_" + id + "()\", 100); });\n", html);
		// A dependency of type JS adds its path, with the version parameter, to the form.
		assertEquals(Collections.singletonList("/lib.js?version=7.2"), form.getScriptDependencies());
		navigator.fire(eventId.group());
		assertSame(event, fired.get(0));

		// updateControl copies the bound value into the stored value, setStoredValue writes back
		// into Value, and an empty string counts as empty.
		field.updateControl();
		assertEquals("a", field.getStoredValue());
		field.setStoredValue("");
		assertEquals("", value.value);
		assertTrue(field.isEmpty());
	}

	@Test
	public void dateMomentFieldRendersTheCutDateReadOnly() throws Exception {
		DateMomentField field = new DateMomentField();
		// Calendar months are zero-based, so the month argument 2 appears as 03 in the editable
		// value below.
		value.value = new GregorianCalendar(2024, 2, 5, 14, 30).getTime();
		field.init(value, element("format", "yyyyMMdd"));
		field.setEditable(false);
		String html = write(field);
		// The read-only output is a span whose id is dateMoment followed by digits and ten
		// letters.
		assertTrue(html, html.matches("(?s)<span id=\"dateMoment\\d+[A-Za-z]{10}\".*"));
		// The yyyyMMdd format drops the time of day, so the script receives the millisecond value
		// of midnight on that day, not of the full time.
		assertTrue(html, html.contains("moment(" + new GregorianCalendar(2024, 2, 5).getTimeInMillis() + ").locale(\"en\")"));
		assertTrue(form.getScriptDependencies().contains("/resources/addons/VDocSDKCommons/momentjs/moment.js?version=7.2"));
		field.setEditable(true);
		// In edit mode the value is formatted as day, month and year, separated by slashes.
		assertTrue(write(field).contains("value=\"05/03/2024\""));
	}

	@Test
	public void fileWithPreviewFieldShowsItsFirstFile() throws Exception {
		FileWithPreviewField field = new FileWithPreviewField();
		// For a TempUploadFile, the thumbnail src comes from
		// VDocTemporaryDownloadController.generateUrl with & escaped as &amp; in the attribute,
		// and the width attribute is copied onto the img.
		TempUploadFile upload = new TempUploadFile(new File(Constants.UPLOAD_DIR, "x1/photo.png"), "photo.png");
		value.value = Collections.singletonList(upload);
		field.init(value, element("descriptionKey", "UI1_DESC", "width", "120"));
		String html = write(field);
		assertTrue(html, html.contains("<div id=\"thumbnail\" class=\"ctlimage \"><img id=\"thumbnail\" class=\"thumbnail\" src=\""
				+ VDocTemporaryDownloadController.generateUrl(upload).replace("&", "&amp;") + "\" width=\"120\"/></div>"));
		assertTrue(html, html.contains("<div id=\"parent\" class=\"fileinputcomponent alert alert-info\"><input type=\"file\"/></div>"));

		// An attachment uses its own URI as the src, and read-only mode shows the descriptionKey
		// text from the French localization map.
		value.value = Collections.singletonList(new WorkflowModule.Attachment("a.png", new byte[0], "uril://vdoc/resource/1/Image/a.png"));
		field.setEditable(false);
		html = write(field);
		assertTrue(html, html.contains("src=\"uril://vdoc/resource/1/Image/a.png\""));
		assertTrue(html, html.contains("<div id=\"definition\" class=\"ctllocalizedtext alert alert-info\"><span id=\"definition\">Photo du produit</span></div>"));
	}

	@Test
	public void freeAutocompleteListFieldKeepsItsFreeText() throws Exception {
		FreeAutocompleteListField field = new FreeAutocompleteListField();
		// mandatory makes validate fail while there is no value; an added option is only a
		// suggestion, and free text that is not among the options still passes.
		field.init(value, element("mandatory", "true"));
		field.addOption("k", "Known");
		assertFalse(field.validate(true));
		field.setValue("Something else");
		assertTrue(field.validate(true));
		String html = write(field);
		assertTrue(html, html.contains("value=\"Something else\""));
		// The script finds the autocomplete text box by its JavaScript id and sets its value from
		// the free text.
		assertTrue(html, html.contains("getElementById(\"" + field.getTextboxAutoComplete().getJavascriptId() + "\");"));
		assertTrue(html, html.contains("box.value = \"Something else\";"));
	}

	@Test
	public void fieldsRenderAnEmptyDateAndEscapeQuotedFreeText() throws Exception {
		DateMomentField date = new DateMomentField();
		date.init(value, element());
		date.setEditable(false);
		// An empty date in read-only mode renders an empty span without an id.
		assertEquals("<span></span>", write(date));
		FreeAutocompleteListField field = new FreeAutocompleteListField();
		field.init(value, element());
		field.setValue("Café \"Le Central\"");
		String html = write(field);
		// Double quotes in free text are backslash-escaped inside the JavaScript string.
		assertTrue(html, html.contains("box.value = \"Café \\\"Le Central\\\"\";"));
	}
}
