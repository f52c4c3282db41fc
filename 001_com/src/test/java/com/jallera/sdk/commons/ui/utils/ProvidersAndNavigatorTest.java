/*
 * Exercises form and view providers, the navigator lookup helpers and the easy-site check against
 * in-memory workflow, navigator and view objects. Each test instance builds a fresh workflow
 * module, a root navigator with one child navigator, and an anonymous view. setUp registers the
 * module and makes the child navigator the static current one, which the static NavigatorUtils and
 * EasysiteUtils calls then read. The show helper binds a document to a new form through
 * BaseFormProvider and makes that form the current navigation of the given navigator, so later
 * lookups find that document.
 */
package com.jallera.sdk.commons.ui.utils;

import static org.junit.Assert.*;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.impl.*;
import com.galtefen.vdoc.sdk.interfaces.*;
import com.galtefen.vdoc.sdk.interfaces.runtime.NavigateContext;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.providers.BaseFormProvider;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.ui.core.document.*;
import com.galtefen.vdp.ui.framework.components.listeners.ChangeListener;
import com.galtefen.vdp.ui.framework.composites.base.*;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.composites.xml.XMLView;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.foundation.*;
import com.galtefen.vdp.ui.framework.foundation.parts.NavigationPart;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.*;
import com.galtefen.vdp.ui.framework.widgets.blocks.BlockWidget;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ScreenDescriptionComponent;
import com.jallera.sdk.commons.ui.provider.form.BaseReadOnlyFormProvider;
import com.jallera.sdk.commons.ui.provider.view.AbstractWebBasicModelViewProvider;
import com.jallera.sdk.commons.utils.EasysiteUtils;

import java.io.File;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.*;
import org.w3c.dom.Element;

public class ProvidersAndNavigatorTest {

	private WorkflowModule workflowModule = new WorkflowModule();
	private ResourceDefinition definition = ResourceDefinition.newInstance("def", workflowModule.createCatalog(null, "cat", 1), false);
	private RootNavigator root = new RootNavigator();
	private Navigator navigator = new Navigator(root);
	/**
	 * Empty anonymous subclass so the abstract view can be instantiated; the model-view,
	 * embedded-view and easy-site tests all attach to it.
	 */
	private CtlAbstractView view = new CtlAbstractView() {
	};

	@Before
	public void setUp() {
		// Both registrations are static, so they must run before each test for the static
		// utilities to see this test's module and navigator.
		Modules.setModule(IWorkflowModule.class, workflowModule);
		Navigator.setNavigator(navigator);
	}

	/** A form showing the document (or the resource's), current in the navigator. */
	private static CtlAbstractForm show(Navigator navigator, Object document) {
		var form = new CtlAbstractForm() {
		};
		// A GenericResource is unwrapped to its underlying document because the provider takes an
		// AbstractDocument; anything else, null included, is cast as it is.
		new BaseFormProvider(null, (AbstractDocument) (document instanceof GenericResource ? ((GenericResource) document).getDocument() : document), form);
		navigator.setCurrentNavigation(form);
		return form;
	}

	@Test
	public void readOnlyFormHidesSaveButtonsAndLocksTheForm() {
		var form = show(navigator, null);
		for (String name : new String[] { "save", "saveandclose" })
			form.getButtonsContainer().add(new CtlButton(name));
		form.getSubSections().add(new CtlSubSection());
		// readyState is where the read-only provider applies its changes: afterwards the save and
		// save-and-close buttons are hidden, and neither the form nor its sub-section is editable.
		new BaseReadOnlyFormProvider(null, null, form).readyState();
		assertTrue(form.getButtonsContainer().get("save").isHidden() && form.getButtonsContainer().get("saveandclose").isHidden());
		assertFalse(form.isEditable() || form.getSubSections().get(0).isEditable());
	}

	@Test
	public void modelViewIsSelectableWithLineActionsAndParameters() {
		List<Object> checked = new ArrayList<Object>();
		// The overrides record each new checked value and give every line one button named "open-"
		// plus the line, which the assertions below look up.
		var provider = new AbstractWebBasicModelViewProvider<String>(null, view) {
			public ChangeListener getLineCheckedChangeListener() {
				return event -> checked.add(event.getNewValue());
			}

			public Collection<IWidget> getLineActions(String line, ViewModelItem row) {
				return Collections.singletonList(new CtlButton("open-" + line));
			}
		};
		// Creating the provider alone sets the view's CSS class and its first CSS and script
		// dependencies, and those must exist as files under the directory named by the vdoc.webapp
		// system property.
		assertEquals("advanced-view", view.getCssClass());
		for (String dependency : Arrays.asList(view.getCssDependencies().get(0), view.getScriptDependencies().get(0)))
			assertTrue(dependency, new File(System.getProperty("vdoc.webapp"), dependency).isFile());
		// fetchLine for "a" yields a row whose tmp_actions value is a Container holding the
		// "open-a" button.
		var row = provider.fetchLine("a");
		assertNotNull(((Container) row.getValue("tmp_actions")).get("open-a"));
		view.getModel().getItems().add(row);
		provider.fetch();
		// Ticking the checkbox of the first list item reaches the provider's listener, which
		// records exactly one true.
		view.getListView().getItems().get(0).getCheckBox().setChecked(true);
		assertEquals(Arrays.asList(true), checked);

		provider.getViewParameters().setCountRowsPerPage(5);
		provider.getViewParameters().setCurrentSortedColumn("name", 2);
		// Rows per page set on the parameters shows up on the view itself, while the sort column
		// and order are read back from the parameters.
		assertEquals(Arrays.asList(5, "name", 2), Arrays.asList(view.getRowsPerPage(), provider.getViewParameters().getCurrentSortedColumn(),
				provider.getViewParameters().getCurrentSortedColumnOrder()));
		ViewUtils.hideAllViewHeader(view);
		assertFalse(view.isPagination() || view.isFilterable() || view.isSortable() || view.isRefreshable());
		assertNull(view.getViewHeader().getMorePopupMenu());
	}

	@Test
	public void currentResourceComesFromTheScreenDocumentOrTheParent() throws Exception {
		var instance = workflowModule.createWorkflowInstance(null, definition);
		show(navigator, instance);
		// While a form bound to a workflow instance is current, that same instance object is
		// returned.
		assertSame(instance, NavigatorUtils.getCurrentWorkflowInstance(workflowModule));
		var resource = workflowModule.createResource(null, definition);
		show(navigator, resource);
		assertSame(resource, NavigatorUtils.getCurrentResource(workflowModule));
		// With a plain resource current, asking for a workflow instance throws SDKException rather
		// than returning null.
		try {
			NavigatorUtils.getCurrentWorkflowInstance(workflowModule);
			fail();
		} catch (SDKException expected) {
		}
		var generic = new GenericDocument();
		generic.setValue("title", "generic");
		show(navigator, generic);
		// A GenericDocument that is not a stored resource still comes back wrapped as a
		// GenericResource whose values can be read.
		assertEquals("generic", ((GenericResource) NavigatorUtils.getCurrentResource(workflowModule)).getValue("title"));
		// Binds the resource to the root navigator and clears the child's navigation, so the
		// lookup has to fall back to the parent.
		show(root, resource);
		navigator.setCurrentNavigation(null);
		assertSame(resource, NavigatorUtils.getCurrentResource(workflowModule));
	}

	@Test
	public void findFormEmbeddedViewByNameAndAction() throws Exception {
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("view");
		element.setAttribute("name", "orders");
		element.setAttribute("action", "list");
		var xmlView = new XMLView(element);
		var viewPart = new NavigationPart("embedded");
		viewPart.setCurrentNavigation(xmlView);
		var block = new BlockWidget();
		block.add(new BlockWidget());
		((BlockWidget) block.getWidgets().get(0)).add(new ScreenDescriptionComponent(viewPart));
		var body = new CustomSubFormController();
		body.addEntry(block);
		navigator.setCurrentNavigation(view);
		var ezs = new NavigationPart("ezs");
		root.addPart(ezs);
		// The form holding the body is current in a part added to the root while the child
		// navigator shows the view, so the search has to go through the root's parts.
		show(ezs, null).setBody(body);
		assertSame(xmlView, NavigatorUtils.findFormEmbeddedView("orders", "list"));
		try {
			// Same name with a different action matches nothing and throws NoSuchElementException.
			NavigatorUtils.findFormEmbeddedView("orders", "edit");
			fail();
		} catch (NoSuchElementException expected) {
		}
	}

	@Test
	public void documentAndInstanceByNavigatorId() throws Exception {
		var context = new NavigateContext();
		context.getRequest().setSession(new HostSession());
		navigator.setExecutionContext(context);
		var instance = workflowModule.createWorkflowInstance(null, definition);
		show(root, instance);
		// Registering the root under the session lets a lookup by the root's id find it; the
		// document returned is the instance's underlying document.
		Controller.putNavigator(context.getRequest().getSession(), root);
		assertSame(((GenericResource) instance).getDocument(), NavigatorUtils.getDocumentByNavigatorId(root.getId(), workflowModule));
		assertSame(instance, NavigatorUtils.getWorkflowInstanceByNavigatorId(root.getId(), workflowModule));
		try {
			NavigatorUtils.getDocumentByNavigatorId(null, workflowModule);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void includedInEasySiteUnlessInAPlugin() {
		var context = new NavigateContext();
		view.setContext(context);
		navigator.setCurrentNavigation(view);
		// With container type 2 and a view context that has no caller context the navigator counts
		// as included; once the context gets a caller context, here itself, the result turns
		// false.
		root.setContainerType(2);
		assertTrue(EasysiteUtils.isIncludedInEasySite(root));
		context.setCallerContext(context);
		assertFalse(EasysiteUtils.isIncludedInEasySite(root));
	}
}
