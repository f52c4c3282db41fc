/*
 * Checks that BookmarkHelper fills ${...} bookmarks in a template by asking a list of evaluators
 * in order. The first evaluator reads resource values and delegates prefixed bookmarks such as
 * ListAsImage# to its formula evaluators; the second supplies what the resource lacks. Each test
 * rebuilds the modules, an image library and a resource whose values cover text, number, date,
 * user, list, attachment and protocol URIs. The tests then compare the rendered string, including
 * defaults for values that are empty or unresolved.
 */
package com.jallera.sdk.commons.backend.bookmarks;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.PortalLibraryModule;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.jallera.sdk.commons.backend.bookmarks.impl.SimpleRessourceEvaluator;
import com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.FileURIAsURLFormulaEvaluotor;
import com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.ListAsImageFormulaEvaluator;
import com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.ProtocolURIFormulaEvaluator;
import com.jallera.sdk.commons.test.bookmarks.SimpleEvaluator;

public class BookmarkHelperTest {
	private final BookmarkHelper helper = new BookmarkHelper();
	private IResource resource;
	private IFile alert;
	private IFile report;
	private List<IBookmarkEvaluator> evaluators;

	@Before
	public void setUp() throws Exception {
		// Clearing the navigator before each test keeps generated URLs from depending on navigator
		// state left by earlier tests.
		Navigator.setNavigator(null);
		PortalLibraryModule libraryModule = new PortalLibraryModule();
		WorkflowModule workflowModule = new WorkflowModule();
		Modules.setModule(ILibraryModule.class, libraryModule);
		Modules.setModule(IWorkflowModule.class, workflowModule);
		DirectoryModule directoryModule = new DirectoryModule();
		Modules.setModule(IDirectoryModule.class, directoryModule);
		IContext context = libraryModule.getSysadminContext();

		String libraryName = "images" + System.nanoTime();
		ILibrary library = libraryModule.createLibrary(context, null, libraryName);
		IFolder status = libraryModule.createFolder(context, libraryModule.createFolder(context, library, "lists"), "status");
		// The image name is upper-cased while the status value is "alert", so the ListAsImage
		// expectation shows that the lookup in lists/status ignores case.
		alert = libraryModule.createFile(context, status, "Alert.PNG", "", new ByteArrayInputStream(new byte[] { 1 }));
		libraryModule.createFile(context, status, "info.png", "", new ByteArrayInputStream(new byte[] { 2 }));
		report = libraryModule.createFile(context, library, "report.pdf", "", new ByteArrayInputStream(new byte[] { 3 }));

		resource = workflowModule.createResource(context, ResourceDefinition.newInstance("doc", workflowModule.createCatalog(null, "cat", 1), false));
		resource.setValue("title", "Report");
		resource.setValue("amount", 3.14159);
		resource.setValue("when", new GregorianCalendar(2020, 0, 31).getTime());
		resource.setValue("tags", Arrays.asList("a", 2.0, report));
		resource.setValue("empty", Collections.emptyList());
		resource.setValue("status", "alert");
		resource.setValue("author", directoryModule.createUser(context, "author" + System.nanoTime(), "Ada", "Lovelace", null));
		resource.setValue("warning", "warning");
		resource.setValue("link", ((IProtocolSupport) report).getProtocolURI());
		workflowModule.addAttachment(resource, "mail", "note.txt", new ByteArrayInputStream(new byte[] { 4 }));

		SimpleRessourceEvaluator evaluator = new SimpleRessourceEvaluator(resource);
		evaluator.addFormulaEvaluator(new ListAsImageFormulaEvaluator(libraryName, "lists/"));
		evaluator.addFormulaEvaluator(new ProtocolURIFormulaEvaluator());
		evaluator.addFormulaEvaluator(new FileURIAsURLFormulaEvaluotor());
		evaluators = Arrays.asList(evaluator, new SimpleEvaluator(new Date()));
	}

	private String build(String template) {
		// Finds the bookmarks, evaluates each through the evaluators, then substitutes the values
		// into the template.
		return helper.buildString(template, helper.evaluatBookmarks(helper.findBookmarks(template), evaluators));
	}

	@Test
	public void fillsBookmarksFromTheResourceAndTheFormulaEvaluators() {
		helper.putDefaultValue("${missing}", "n/a");
		String template = "${title} ${amount} ${when} ${author} [${tags}] ${mail} ${ListAsImage#status} ${ProtocolURI#title} ${FileURIAsURL#link} ${name} ${missing}";

		// Traced values: 3.14159 renders as "3.142", the date as month/day/year, the user as full
		// name, and the list joined by " | " with 2.0 shown as "2" and the file as its portal URL.
		// ${name} is not on the resource, so it comes from SimpleEvaluator as its class name.
		// ${missing} takes its "n/a" default.
		assertEquals("Report 3.142 01/31/2020 Ada Lovelace [a | 2 | /portal/file/" + report.getId() + "/report.pdf] /navigation/resource/" + resource.getId() + "/mail/note.txt /portal/file/"
				+ alert.getId() + "/Alert.PNG " + resource.getProtocolURI() + " /portal/file/" + report.getId() + "/report.pdf " + SimpleEvaluator.class.getName() + " n/a", build(template));
		assertEquals("Report", helper.evaluatBookmark("${title}", evaluators.get(0)));
	}

	@Test
	public void missingValuesStayOrTakeTheirDefault() {
		helper.putDefaultValue("${empty}", "none");
		helper.putDefaultValue("${Unknown#title}", "unknown");

		// Defaults cover an empty list and an unknown prefix. ${ListAsImage#warning} has no
		// matching image and ${other} no value or default, so both stay literally in the output.
		assertEquals("none unknown ${ListAsImage#warning} ${other}", build("${empty} ${Unknown#title} ${ListAsImage#warning} ${other}"));
		// A fresh helper without defaults evaluates the empty list to an empty string rather than
		// keeping the bookmark.
		assertEquals("", new BookmarkHelper().evaluatBookmark("${empty}", evaluators.get(0)));
	}
}
