package com.galtefen.vdp.ui.core.document.fields;

import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.widgets.CtlAutocompleteList;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;

import org.w3c.dom.Element;

/** Stand-in for the host's AutocompleteListField: the autocomplete control of a field ("mandatory" attribute). */
public class AutocompleteListField extends CtlAutocompleteList implements IFieldControl {

	private IAbstractField abstractField;
	private boolean mandatory;

	public void init(IAbstractField abstractField, Element descriptionElement) {
		this.abstractField = abstractField;
		if (descriptionElement != null) mandatory = Boolean.parseBoolean(descriptionElement.getAttribute("mandatory"));
	}

	public IAbstractField getAbstractField() {
		return abstractField;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public CtlTextBox getTextboxAutoComplete() {
		return textbox;
	}

	/** Valid unless mandatory with nothing selected. */
	public boolean validate(boolean prompt) {
		return !mandatory || getSelectedOption() != null;
	}
}
