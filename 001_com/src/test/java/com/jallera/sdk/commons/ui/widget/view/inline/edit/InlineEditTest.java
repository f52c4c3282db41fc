/*
 * Tests the inline-edit button, widgets, switchers and updatables that let a view row switch
 * between read and write mode. setUp registers workflow, directory and portal modules, logs in the
 * system administrator and makes a French root navigator the static current one. row builds a
 * saved resource and a row whose "title" cell switches between a text and the given text box. It
 * also adds an edit button whose listener writes "status" before the update and "after" once it is
 * done. click registers a button with the root and fires it, toggling that row between read and
 * write.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit;

import static org.junit.Assert.*;

import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.*;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.runtime.NavigateContext;
import com.galtefen.vdoc.sdk.modules.*;
import com.galtefen.vdoc.sdk.validators.BaseValidator;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.ui.core.document.fields.FloatField;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.*;
import com.galtefen.vdp.ui.framework.foundation.*;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.*;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.enums.InlineEditMode;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.extension.view.DynamicTableInlineEditExtension;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.*;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.impl.*;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher.*;

import java.io.StringWriter;
import java.util.*;
import java.util.function.*;

import org.apache.log4j.*;
import org.junit.*;

public class InlineEditTest {

	private WorkflowModule workflow = new WorkflowModule();
	/**
	 * Shared by every resource and instance here; the dynamic-table test also gives it a form and
	 * saves it.
	 */
	private ResourceDefinition definition = ResourceDefinition.newInstance("def", workflow.createCatalog(null, "cat", 1), false);
	private RootNavigator root = new RootNavigator();
	private CtlAbstractView view = new CtlAbstractView() {
	};

	@Before
	public void setUp() {
		Modules.setModule(IWorkflowModule.class, workflow);
		var directory = new DirectoryModule();
		Modules.setModule(IDirectoryModule.class, directory);
		directory.setLoggedOnUser(directory.getSysadmin());
		Modules.setModule(IPortalModule.class, new PortalModule());
		var context = new NavigateContext();
		context.setLocale(Locale.FRENCH);
		root.setExecutionContext(context);
		Navigator.setNavigator(root);
	}

	/** A row editing a saved resource's "title"; its listener sets "status" and "after". */
	private CtlInlineEditButton<ResourceUpdatable> row(CtlTextBox textBox) {
		var resource = workflow.createResource(null, definition);
		resource.save(null);
		var item = new ViewModelItem();
		var switcher = new TextToTextBoxSwitcher(new CtlText(), textBox);
		// "old" is the value each row starts with, and a cancelled edit puts it back into the text
		// box.
		switcher.setValue("old");
		item.setValue("title", new CtlInlineEditWidget<String>("title", switcher));
		view.getListView().addItem(item);
		// The button starts in read mode with the first image and shows the second while in write
		// mode.
		CtlInlineEditButton<ResourceUpdatable> button = new CtlInlineEditButton<>("edit", "edit.png", "save.png", new ResourceUpdatable(resource), item, view, "");
		button.addUpdateableListener(new UpdateableListener<ResourceUpdatable>() {
			public void beforeUpdate(ResourceUpdatable updatable, ViewModelItem row) {
				updatable.setValue("status", "changed");
			}

			public void afterUpdate(ResourceUpdatable updatable, ViewModelItem row) {
				updatable.setValue("after", updatable.getValue("title"));
			}
		});
		return button;
	}

	private void click(CtlInlineEditButton<?> button) {
		root.fire(root.registerWidget(button));
	}

	@Test
	public void buttonValidatesThenSavesOrRollsBack() throws Exception {
		// The assertions expect this English text even though the context locale is French.
		LocalizationMap.putString("en", "sys.validator.minLength.error", "Min {0}");
		var textBox = new CtlTextBox();
		var button = row(textBox);
		button.addScriptOnAfterValidate("refresh();");
		var resource = button.updatable.getInternalObject();
		var widget = (CtlInlineEditWidget<String>) button.viewModelItem.getValue("title");
		// Rejects values shorter than its first parameter; the list passes "3", so "ab" fails and
		// "new" passes.
		widget.addValidator("minLength", new BaseValidator<String>() {
			public boolean validate(String value, List<String> params) {
				return value.length() >= Integer.parseInt(params.get(0));
			}
		}, Arrays.asList("3"));
		// The first click enters write mode: the widget renders the text box, the button shows the
		// save image with a French title, and the row gets the "editing" class.
		click(button);
		assertSame(textBox, widget.render());
		assertEquals(Arrays.asList("save.png", "Enregistrer et revenir en lecture", "editing"),
				Arrays.asList(button.getImage(), button.getTitle(), button.viewModelItem.getCssClass()));

		textBox.setLabel("ab");
		// A failing validator keeps the button in write mode and posts the message both as an
		// alert and on the text box; beforeUpdate has not run, so "status" stays null.
		click(button);
		assertEquals(InlineEditMode.write, button.getInlineEditMode());
		assertEquals(Arrays.asList("Min 3"), root.getAlertMessages());
		assertEquals("Min 3", textBox.getErrorInfo());
		assertNull(resource.getValue("status"));

		textBox.setLabel("new");
		// A valid value is saved: the read widget shows it, beforeUpdate wrote "status",
		// afterUpdate copied the new title into "after", the after-validate script is queued for
		// rendering, and no transaction stays open.
		click(button);
		assertEquals("new", ((CtlText) widget.render()).getText());
		assertEquals(Arrays.asList("new", "changed", "new"), Arrays.asList(resource.getValue("title"), resource.getValue("status"), resource.getValue("after")));
		assertEquals(Arrays.asList("refresh();"), root.getRenderScriptsAfterLoad());
		assertFalse(workflow.isTransactionActive());
	}

	@Test
	public void cancelOtherEditingCancelsTheRowsInWrite() {
		var firstBox = new CtlTextBox();
		var first = row(firstBox);
		var second = row(new CtlTextBox());
		var actions = new Container(new FreeLayout());
		actions.add(first);
		first.viewModelItem.setValue("tmp_actions", actions);
		// The second row's before-editing hook cancels whichever other row is in write mode.
		second.addBeforeEditing(new CancelOtherEditing(view, second));
		click(first);
		firstBox.setLabel("typed");
		click(second);
		// Opening the second row put the first back in read mode and dropped its typed text,
		// restoring "old".
		assertEquals(Arrays.asList(InlineEditMode.read, "old", InlineEditMode.write),
				Arrays.asList(first.getInlineEditMode(), firstBox.getLabel(), second.getInlineEditMode()));
	}

	@Test
	public void cancelledRowKeepsItsDateInEnglishAndAnEmptyAmount() {
		((NavigateContext) root.getExecutionContext()).setLocale(Locale.ENGLISH);
		var first = row(new CtlTextBox());
		var second = row(new CtlTextBox());
		second.addBeforeEditing(new CancelOtherEditing(view, second));
		var date = new TextToDateSwitcher(new CtlText(), new CtlDate());
		var amount = new TextToFloatFieldSwitcher(new CtlText(), new FloatField());
		// The deprecated Date constructor counts years from 1900 and months from zero.
		date.setValue(new Date(126, 0, 2, 10, 30));
		amount.setValue(null);
		first.viewModelItem.setValue("due", new CtlInlineEditWidget<Date>("due", date));
		first.viewModelItem.setValue("amount", new CtlInlineEditWidget<Float>("amount", amount));
		// Here the button is stored directly under "actions" rather than inside a container.
		first.viewModelItem.setValue("actions", first);
		click(first);
		click(second);
		// The first row is cancelled by opening the second; the null amount shows as empty text in
		// both its read and write widgets.
		assertEquals(Arrays.asList(InlineEditMode.write, "", ""), Arrays.asList(second.getInlineEditMode(), amount.getReadWidget().getText(), amount.getWriteWidget().getLabel()));
		// Two clicks reopen and then save the first row, writing due and amount to the resource:
		// the date equals the one set and the amount stays null.
		click(first);
		click(first);
		var resource = first.updatable.getInternalObject();
		assertEquals(Arrays.asList(new Date(126, 0, 2, 10, 30), null), Arrays.asList(resource.getValue("due"), resource.getValue("amount")));
	}

	/** set a, type b: b is read; update shows readB; type c, cancel: back to b. */
	private static <T> void check(IInlineEditSwitcher<T, ?, ?> switcher, T a, T b, T c, Consumer<T> type, Supplier<String> read, String readB) {
		switcher.setValue(a);
		assertEquals(a, switcher.getValue());
		type.accept(b);
		switcher.updateWidgets();
		assertEquals(readB, read.get());
		type.accept(c);
		// Cancel drops the typed c, so the value goes back to the last updated b, not to a.
		switcher.cancel();
		assertEquals(b, switcher.getValue());
	}

	@Test
	public void switchersSetReadUpdateAndCancelTheirWidgets() {
		var text = new CtlText();
		var box = new CtlTextBox();
		var link = new CtlHyperLink();
		check(new HyperLinkToTextBoxSwitcher(link, box), "a", "b", "c", box::setLabel, () -> link.getLabel().getText(), "b");
		var combo = new CtlComboBox();
		var list = new CtlAutocompleteList();
		var resources = new CtlAutocompleteList();
		IResource[] r = new IResource[3];
		for (int i = 0; i < 3; i++) {
			// Keys are "a", "b" and "c", one letter per pass.
			String key = "abc".substring(i, i + 1);
			combo.addOption(key, key);
			list.addOption(key, key);
			r[i] = workflow.createResource(null, definition);
			r[i].setValue("sys_Title", key);
			// Resource options use the resource as key and the letter as label, so selecting r[1]
			// makes the read text "b".
			resources.addOption(r[i], key);
		}
		check(new TextToComboBoxSwitcher(text, combo), "a", "b", "c", combo::setSelectedKey, text::getText, "b");
		check(new TextToAutocompleteListSwitcher(text, list), "a", "b", "c", list::setSelectedKey, text::getText, "b");
		check(new ResourceToAutocompleteListSwitcher(text, resources), r[0], r[1], r[2], resources::setSelectedKey, text::getText, "b");
		var date = new CtlDate();
		// The read widget formats the updated date as two-digit day and month with a four-digit
		// year and no time.
		check(new TextToDateSwitcher(text, date), new Date(126, 0, 2, 10, 30), new Date(126, 3, 4), new Date(126, 5, 6), date::setDate, text::getText,
				"04/04/2026");
		var field = new FloatField();
		// The float field is "typed" by setting its label to the value's text, and the read widget
		// shows "2.5".
		check(new TextToFloatFieldSwitcher(text, field), 1.5f, 2.5f, 3f, v -> field.setLabel("" + v), text::getText, "2.5");
	}

	@Test
	public void directoryUpdatableSavesOnAFreshCopy() {
		var directory = (DirectoryModule) Modules.getDirectoryModule();
		// The nanoTime suffix keeps the login unique across runs.
		var user = (User) directory.createUser(null, "inline" + System.nanoTime(), "A", "B", null);
		// A second copy of the same user changes the function and saves it, which leaves the
		// button's copy stale; the final check shows the email save kept "boss".
		var other = directory.getUser(user.getId().toLong());
		other.setUserFunction("boss");
		other.save(null);
		var textBox = new CtlTextBox();
		var item = new ViewModelItem();
		item.setValue("email", new CtlInlineEditWidget<String>("email", new TextToTextBoxSwitcher(new CtlText(), textBox)));
		// This anonymous updatable maps every tag onto the user's email, whatever the tag name.
		var button = new CtlInlineEditButton<>("edit", "edit.png", new BaseDirectoryUpdatable<User>(user) {
			public void setValue(String tag, Object value) {
				directoryObject.setEmail((String) value);
			}

			public Object getValue(String tag) {
				return directoryObject.getEmail();
			}
		}, item, view, "");
		click(button);
		textBox.setLabel("a@b.c");
		click(button);
		var saved = directory.getUser(user.getId().toLong());
		assertEquals(Arrays.asList("a@b.c", "boss", false), Arrays.asList(saved.getEmail(), saved.getUserFunction(), directory.isTransactionActive()));
	}

	@Test
	public void dynamicTableFindsTheFormFieldsOfTheColumns() {
		// Component f sits in a block with property title and is not editable; g is at the top
		// level with property other.
		definition.setForm(() -> "<form><block><component name='f' widget='textbox' editable='false' property='title'/></block>"
				+ "<component name='g' property='other'/></form>");
		definition.save(null);
		view.setName("def");
		view.getModel().getColumns().addAll(Arrays.asList(new ViewModelColumn("title"), new ViewModelColumn("g")));
		var extension = new DynamicTableInlineEditExtension();
		extension.setView(view);
		extension.setWorkflowInstance(workflow.createWorkflowInstance(null, definition));
		var log = new StringWriter();
		// Captures the extension's log output as bare messages, one per line.
		Logger.getLogger(DynamicTableInlineEditExtension.class).addAppender(new WriterAppender(new PatternLayout("%m%n"), log));
		extension.init();
		extension.onPrepareColumns(view.getModel().getColumns());
		// Only component f is logged for the two columns, with its editable flag and widget.
		assertEquals("ComponentDefinition[f] => [ediatble = false; widget = textbox]\n", log.toString());
	}
}
