/*
 * Tests that FreeMarker templates are loaded from the add-on's mail folders, filled with the given
 * parameters, and returned as text or as MIME mail messages. Before the class runs, one template
 * name is written into a custom configuration folder and into a resources folder, each with
 * different content, and both are deleted at the end. Before each test, a portal module is
 * registered whose sender address the messages use. Other checks cover the translater inside
 * templates, which object wrapper is used, and the exceptions for empty paths or names, missing
 * templates and objects the wrapper cannot show.
 */
package com.jallera.sdk.commons.freemarker;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.PortalModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdp.ui.framework.Constants;

import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Templates of the mail folders (written for the test, then removed) processed as the add-on's callers do. */
public class FreemarkerUtilsTest {

	private static final String TEMPLATE = "SdkCommonsTestMail.ftl";
	private static final List<File> written = new ArrayList<File>();

	@BeforeClass
	public static void writeTemplates() throws IOException {
		// The custom-folder template prints an element name and a translated label, while the
		// resources-folder one prints only a file name, so each output shows which folder was
		// read.
		write(Constants.DEFAULT_CUSTOM + "/configuration/freemarker/mail", "<p>${element.name}: ${translater.translate(\"LG_SDKCOMMONS_FILE_KB\")}</p>");
		// The relative path climbs out of the default custom folder to reach the resources folder,
		// and getCanonicalFile in write resolves the ".." parts.
		write(Constants.DEFAULT_CUSTOM + "/../../../resources/fm/templates/mail", "<p>${file.name}</p>");
	}

	/** Writes the test template, remembering the first folder it had to create (or the file) for removal. */
	private static void write(String folder, String content) throws IOException {
		File target = new File(folder).getCanonicalFile();
		File first = new File(target, TEMPLATE);
		// Walks up while folders are missing, so first ends as the highest folder the write will
		// create, or the template file itself when the target folder already exists; deleting it
		// removes only what the test added.
		for (File parent = target; !parent.exists(); parent = parent.getParentFile()) {
			first = parent;
		}
		FileUtils.writeStringToFile(new File(target, TEMPLATE), content, StandardCharsets.UTF_8);
		// Kept in a static list because removeTemplates is static and runs once after every test.
		written.add(first);
	}

	@AfterClass
	public static void removeTemplates() {
		for (File file : written) {
			// deleteQuietly also removes a whole folder tree and does not throw when the file is
			// already gone.
			FileUtils.deleteQuietly(file);
		}
	}

	@Before
	public void setUp() {
		PortalModule portal = new PortalModule();
		Properties properties = new Properties();
		// The From address of every message built below.
		properties.setProperty("mail.smtp.from", "noreply@example.com");
		portal.initialize(properties);
		Modules.setModule(IPortalModule.class, portal);
	}

	private static Map<String, Object> parameters(String name, Object value) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put(name, value);
		// Every parameter map carries a French translater, so LG_SDKCOMMONS_FILE_KB renders as
		// "Ko".
		parameters.put("translater", new Translater(Locale.FRENCH));
		return parameters;
	}

	private static IElement element(final String name) {
		// Only getName is read by the templates; the id is null and save does nothing.
		return new IElement() {
			public IStorageKey getId() {
				return null;
			}

			public String getName() {
				return name;
			}

			public void save(IContext context) {
			}
		};
	}

	@Test
	public void templateOfTheCustomFolderShowsElementsAndTranslaters() throws Exception {
		assertEquals("<p>Report: Ko</p>", FreemarkerUtils.getTemplateContent("configuration/freemarker/mail", TEMPLATE, parameters("element", element("Report"))));
	}

	@Test
	public void mailsAreBuiltFromTheirFolders() throws Exception {
		// evaluateHtmlMessage reads TEMPLATE from the custom mail folder, as its output shows, and
		// sends it as text/html.
		MimeMessage html = FreemarkerUtils.evaluateHtmlMessage("Weekly report", TEMPLATE, parameters("element", element("Report")));
		// saveChanges updates the message headers, including the content type checked below.
		html.saveChanges();
		assertEquals("noreply@example.com", html.getFrom()[0].toString());
		assertEquals("Weekly report", html.getSubject());
		assertEquals("<p>Report: Ko</p>", html.getContent());
		assertTrue(html.getContentType().startsWith("text/html"));

		// FMMailUtils reads from the resources folder instead, as "<p>summary.pdf</p>" shows, and
		// uses the content type it is given.
		MimeMessage plain = FMMailUtils.evaluateMessage("Old style", TEMPLATE, "text/plain", parameters("file", element("summary.pdf")));
		plain.saveChanges();
		assertEquals("Old style", plain.getSubject());
		assertEquals("<p>summary.pdf</p>", plain.getContent());
		assertTrue(plain.getContentType().startsWith("text/plain"));
	}

	@Test
	public void templatesUseOnlyTheFirstWrapperGiven() throws Exception {
		// Only the first wrapper, the beans wrapper, is used, and it exposes File.getName to the
		// template.
		List<ObjectWrapper> wrappers = Arrays.asList(ObjectWrapper.BEANS_WRAPPER, ObjectWrapper.SIMPLE_WRAPPER);
		assertEquals("<p>summary.pdf</p>", Templates.getTemplateContent("resources/fm/templates/mail/", TEMPLATE, wrappers, parameters("file", new File("summary.pdf"))));
	}

	@Test
	public void badPathsNamesAndObjectsAreRefused() throws Exception {
		// Each pair leaves either the path or the name empty, and either case throws
		// IllegalArgumentException.
		for (String[] pathAndName : new String[][] { { "", TEMPLATE }, { "configuration/freemarker/mail", "" } }) {
			try {
				FreemarkerUtils.getTemplateContent(pathAndName[0], pathAndName[1], parameters("element", element("Report")));
				fail("an empty path or name is refused");
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			FreemarkerUtils.getTemplateContent("configuration/freemarker/mail", "Missing.ftl", parameters("element", element("Report")));
			fail("a missing template is an IOException");
		} catch (IOException expected) {
		}
		try {
			// Without a wrapper list, Templates uses its own wrapper, which cannot show a plain
			// java.io.File, so processing throws TemplateException.
			Templates.getTemplateContent("resources/fm/templates/mail", TEMPLATE, parameters("file", new File("summary.pdf")));
			fail("the custom wrapper shows no plain object");
		} catch (TemplateException expected) {
		}
	}
}
