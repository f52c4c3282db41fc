/*
 * Holds one editable cell. A switcher supplies a read widget, an input widget and the current
 * value, and render returns one of the two widgets according to the mode set by
 * CtlInlineEditButton. The widget also keeps the validators that the button runs against getValue
 * before saving.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.validators.BaseValidator;
import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.widgets.CtlInputWidget;
import com.galtefen.vdp.ui.framework.widgets.INamedWidget;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.enums.InlineEditMode;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.wrapper.ValidatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class CtlInlineEditWidget<T> extends Widget implements INamedWidget{

	private static final long serialVersionUID = 1L;
	protected final String name;
	protected InlineEditMode inlineEditMode = InlineEditMode.read;
	/**
	 * The switcher owns both widgets and the value; this class only chooses which widget to
	 * return.
	 */
	protected final IInlineEditSwitcher<T, ?, ?> inlineEditSwitcher;
	/**
	 * When set, the input widget is focused each time it is rendered in write mode.
	 */
	protected boolean defaultFocus = false;
	protected List<ValidatorWrapper<T>> validatorList = new ArrayList<ValidatorWrapper<T>>();

	public CtlInlineEditWidget(String name, IInlineEditSwitcher<T, ? extends Widget, ? extends CtlInputWidget> inlineEditSwitcher) {
		this.name = name;
		this.inlineEditSwitcher = inlineEditSwitcher;
	}

	/**
	 * Read mode returns the read widget as is; write mode returns the input widget.
	 */
	public IWritable render() throws RenderException {
		switch (inlineEditMode) {
		case read:
			return inlineEditSwitcher.getReadWidget();
		case write:
			CtlInputWidget widget = inlineEditSwitcher.getWriteWidget();
			if (isDefaultFocus()) widget.focus();
			return widget;
		default:
			throw new IllegalArgumentException();
		}
	}

	public String getName() {
		return name;
	}

	public InlineEditMode getInlineEditMode() {
		return inlineEditMode;
	}

	public void setInlineEditMode(InlineEditMode inlineEditMode) {
		this.inlineEditMode = inlineEditMode;
	}

	public IInlineEditSwitcher<T, ? extends Widget, ? extends CtlInputWidget> getInlineEditSwitcher() {
		return inlineEditSwitcher;
	}

	/**
	 * Final, so the value the button validates and saves always comes from the switcher.
	 */
	public final T getValue() {
		return inlineEditSwitcher.getValue();
	}

	public List<ValidatorWrapper<T>> getValidatorList() {
		return validatorList;
	}

	/**
	 * Replaces the list reference itself, so later addValidator calls add to the list passed in.
	 */
	public void setValidatorList(List<ValidatorWrapper<T>> validatorList) {
		this.validatorList = validatorList;
	}

	/**
	 * Adding a Validator with no parameters
	 * @param name
	 * @param validator
	 * @return
	 */
	public ValidatorWrapper<T> addValidator(String name, BaseValidator<T> validator) {
		// A null parameter list is passed to the wrapper.
		return addValidator(name, validator, null);
	}


	/**
	 * Adding a Validator with additional parameters.
	 * @param name
	 * @param validator
	 * @param param
	 * @return
	 */
	public ValidatorWrapper<T> addValidator(String name, BaseValidator<T> validator, List<String> param) {
		ValidatorWrapper<T> validatorWrapper = new ValidatorWrapper<T>(name, validator, param);
		// With the default ArrayList, add always returns true; null is returned only when a list
		// set through setValidatorList rejects the element.
		if (validatorList.add(validatorWrapper)) {
			return validatorWrapper;
		}
		return null;
	}

	public boolean isDefaultFocus() {
		return defaultFocus;
	}

	public void setDefaultFocus(boolean defaultFocus) {
		this.defaultFocus = defaultFocus;
	}

}
