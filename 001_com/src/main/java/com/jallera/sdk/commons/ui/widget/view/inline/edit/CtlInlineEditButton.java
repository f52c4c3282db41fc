/*
 * Image button that toggles one view row between read and write mode for inline editing. A click
 * in read mode runs the before-editing callbacks, then switches the row and every
 * CtlInlineEditWidget among the row's values to write mode. A click in write mode validates those
 * widgets, copies their values into the updatable object inside a transaction, then saves, commits
 * and returns to read mode. A failed validation keeps write mode and shows the message in an alert
 * box. Mode changes also swap the button image, title and CSS classes, and render re-applies the
 * button's mode to the widgets.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.ui.framework.components.events.ActionEvent;
import com.galtefen.vdp.ui.framework.components.listeners.ActionListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlImageButton;
import com.galtefen.vdp.view.classes.ViewHelper;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.enums.InlineEditMode;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.exception.ValidationException;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IBeforeEditing;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IUpdatable;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.UpdateableListener;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.wrapper.ValidatorWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CtlInlineEditButton<T extends IUpdatable<?>> extends CtlImageButton implements ActionListener {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(CtlInlineEditButton.class);

	protected final ViewModelItem viewModelItem;
	protected final CtlAbstractView view;
	/**
	 * Every button starts in read mode, matching the widgets' own default.
	 */
	protected InlineEditMode inlineEditMode = InlineEditMode.read;
	protected final String defaultCss;
	protected final String editImage;
	protected final String saveImage;
	/**
	 * The row CSS is captured at construction and restored whenever the row leaves write mode,
	 * where it is set to "editing".
	 */
	protected final String viewItemDefaultCss;
	protected List<String> scriptOnAfterValidateList;
	protected List<IBeforeEditing> beforeEditingList;
	protected List<UpdateableListener<T>> updateableListenerList = new ArrayList<UpdateableListener<T>>();

	protected T updatable;

	/**
	 *
	 * @param actionName
	 * @param editImage the source image, as well for edit and save
	 * @param updatable
	 * @param viewModelItem
	 * @param view
	 * @param defaultCss
	 */
	public CtlInlineEditButton(String actionName, String editImage, T updatable, ViewModelItem viewModelItem, CtlAbstractView view, String defaultCss) {
		this(actionName, editImage, editImage, updatable, viewModelItem, view, defaultCss);
	}

	/**
	 *
	 * @param actionName Action or Name
	 * @param editImage source image for edit
	 * @param saveImage source image for save
	 * @param updatable
	 * @param viewModelItem
	 * @param view
	 * @param defaultCss
	 */
	public CtlInlineEditButton(String actionName, String editImage, String saveImage, T updatable, ViewModelItem viewModelItem, CtlAbstractView view, String defaultCss) {
		super(actionName, editImage);
		this.editImage = editImage;
		this.saveImage = saveImage;
		this.viewModelItem = viewModelItem;
		// The button listens to its own clicks, so onClick drives the mode toggle.
		addActionListener(this);
		this.view = view;
		this.defaultCss = defaultCss;
		// viewModelItem must not be null, because its CSS class is read here.
		this.viewItemDefaultCss = this.viewModelItem.getCssClass();
		scriptOnAfterValidateList = new ArrayList<String>();
		beforeEditingList = new ArrayList<>();
		this.updatable = updatable;
		setCssImageClass(this.defaultCss);
	}

	/**
	 * Sets the mode directly, without callbacks, validation or saving; only switchTo runs those.
	 * In read mode the button shows the edit image with the edit title, and in write mode the save
	 * image with the other title.
	 */
	public void setInlineEditMode(InlineEditMode inlineEditMode) {
		this.inlineEditMode = inlineEditMode;
		// for now sync mode of all CtlInlineEditWidget
		for (Object value : viewModelItem.getValues().values()) {
			if (value instanceof CtlInlineEditWidget) {
				((CtlInlineEditWidget<?>)value).setInlineEditMode(inlineEditMode);
			}
		}

		switch (inlineEditMode) {
			case read:
				setImage(editImage);
				setTitle(getStaticString("LG_INLINE_EDIT_EDIT_TITLE"));
				setCssImageClass(defaultCss);
				viewModelItem.setCssClass(viewItemDefaultCss);
				break;
			case write:
				setImage(saveImage);
				setTitle(getStaticString("LG_INLINE_EDIT_READ_TITLE"));
				setCssImageClass("editing");
				viewModelItem.setCssClass("editing");
				break;
			default:
				throw new IllegalArgumentException();
		}
	}

	 /**
	  * Render method
	  */
	 @Override
	 public IWritable render() throws RenderException {
		 // for now sync mode of all CtlInlineEditWidget
		 for (Object value : viewModelItem.getValues().values()) {
			 if (value instanceof CtlInlineEditWidget) {
				 ((CtlInlineEditWidget<?>)value).setInlineEditMode(inlineEditMode);
			 }
		 }
		return super.render();
	 }


	public InlineEditMode getInlineEditMode() {
		return inlineEditMode;
	}

	public void switchTo(InlineEditMode inlineEditMode) {
		// Any different mode is the opposite one, so the branch is chosen from the current mode.
		if (this.inlineEditMode == inlineEditMode) return;
		switch (this.inlineEditMode){
			case read:
				// Callbacks run before any widget enters write mode.
				beforeEditing();
				setInlineEditMode(InlineEditMode.write);
				break;
			case write:
				// The row CSS is reset before saving; on a validation failure,
				// setInlineEditMode(write) sets it back to "editing".
				viewModelItem.setCssClass(viewItemDefaultCss);
				try {
					updateValues();
					setInlineEditMode(InlineEditMode.read);
					// Scripts are queued only after a successful save and the switch to read mode.
					onAfterValidate();
				} catch (ValidationException e) {
					setInlineEditMode(InlineEditMode.write);
					Navigator.getNavigator().getRootNavigator().showAlertBox(e.getMessage());
					LOG.error(e.getMessage(), e);
				}
				break;
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Toggles the mode: from write the target is read, and from read it is write. For example, the
	 * first click on a new button enters write mode.
	 */
	public void onClick(ActionEvent actionevent) {
		switchTo(inlineEditMode==InlineEditMode.write?InlineEditMode.read:InlineEditMode.write);
	}

	private void beforeEditing() {
		for (IBeforeEditing iBeforeEditing : beforeEditingList) {
			iBeforeEditing.beforeEditing();
		}
	}

	@SuppressWarnings("unchecked")
	public void cancel() {
		for (Object entriesObject : viewModelItem.getValues().entrySet()) {
			Map.Entry<String, Object> entries = (Map.Entry<String, Object>) entriesObject;
			if ((entries.getValue() instanceof CtlInlineEditWidget)) {
				CtlInlineEditWidget<T> widget = (CtlInlineEditWidget<T>) entries.getValue();
				widget.getInlineEditSwitcher().cancel();
			}
		}
		setInlineEditMode(InlineEditMode.read);
	}

	private void onAfterValidate() {
		for (String scriptOnAfterValidate : scriptOnAfterValidateList) {
			getNavigator().getRootNavigator().addRenderScriptAfterLoad(scriptOnAfterValidate);
		}
	}

	@SuppressWarnings("unchecked")
	protected <V> void updateValues() throws ValidationException {
		IPortalModule portalModule = Modules.getPortalModule();
		try {
			IContext loggedOnUserContext = portalModule.getLoggedOnUserContext();
			updatable.beforeUpdate();
			updatable.beginTransaction();
			for (UpdateableListener<T> listener : updateableListenerList) {
				listener.beforeUpdate(updatable, viewModelItem);
			}

			for (Object entriesObject : viewModelItem.getValues().entrySet()) {
				Map.Entry<String, Object> entries = (Map.Entry<String, Object>) entriesObject;
				if (!(entries.getValue() instanceof CtlInlineEditWidget)) continue;
				CtlInlineEditWidget<V> widget = (CtlInlineEditWidget<V>) entries.getValue();
				for (ValidatorWrapper<V> validatorWrapper : widget.getValidatorList()) {
					// The first failing validator stops the whole update. Its message, in the
					// logged-on user's language, is shown on the widget's input and carried by the
					// ValidationException.
					if (!validatorWrapper.validate(widget.getValue())) {
						widget.getInlineEditSwitcher().getWriteWidget().setErrorInfo(validatorWrapper.getErrorMessage(loggedOnUserContext.getLanguage()));
						throw new ValidationException(validatorWrapper.getErrorMessage(loggedOnUserContext.getLanguage()));
					}
				}
				// Validators check the value before updateWidgets runs; the value copied below is
				// read after it.
				widget.getInlineEditSwitcher().updateWidgets();
				Object value = widget.getValue();
				// A resource value on a resource-backed updatable is written under a property
				// name. The column key is looked up in the definition, then through
				// ViewHelper.PropertyInfo over all properties; when neither finds a property, the
				// value is not written.
				if (value instanceof IResource && updatable.getInternalObject() instanceof IResource) {
					IResourceDefinition resourceDefinition = ((IResource) updatable.getInternalObject()).getDefinition();
					if (resourceDefinition != null) {
						String columnName = entries.getKey();
						Object property = resourceDefinition.getProperty(columnName);
						if (property == null) {
							// This cast requires the definition to be the ResourceDefinition
							// implementation.
							ViewHelper.PropertyInfo pInfo = new ViewHelper.PropertyInfo(((ResourceDefinition)resourceDefinition).getAllPropertiesMap(), columnName);
							if (pInfo.property != null) {
								property = pInfo.property;
							}
						}
						if(property != null) {
							updatable.setValue(((IProperty)property).getName(), value);
						}
					}
				} else {
					// Other values are written under the row's column key unchanged.
					updatable.setValue(entries.getKey(), value);
				}
			}
			updatable.save(loggedOnUserContext);
			// afterUpdate listeners run after save but before commit, so they still run inside the
			// transaction.
			for (UpdateableListener<T> listener : updateableListenerList) {
				listener.afterUpdate(updatable, viewModelItem);
			}
			updatable.commitTransaction();
		} finally {
			// The transaction is still active only when commit was not reached, for example when
			// validation or save threw, so those changes are rolled back. afterUpdate on the
			// updatable runs in every case.
			if(updatable.isTransactionActive())
			{
				updatable.rollbackTransaction();
			}
			Modules.releaseModule(portalModule);
			updatable.afterUpdate();
		}
	}

	/**
	 * Allow to add listener that implements UpdateableListener it would be called when update invoked
	 *
	 * @param updateableListener
	 * @return
	 */
	public boolean addUpdateableListener(UpdateableListener<T> updateableListener) {
		// Listeners run in the order they were added, around each save.
		return updateableListenerList.add(updateableListener);
	}

	/**
	 * Each script is queued for after-load rendering on the root navigator after every successful
	 * save.
	 */
	public void addScriptOnAfterValidate(String script) {
		scriptOnAfterValidateList.add(script);
	}

	/**
	 * Adds a callback invoked before switching to edit mode
	 *
	 * @param beforeEditing
	 */
	public void addBeforeEditing(IBeforeEditing beforeEditing) {
		beforeEditingList.add(beforeEditing);
	}

}
