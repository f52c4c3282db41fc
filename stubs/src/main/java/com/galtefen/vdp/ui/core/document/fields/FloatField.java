package com.galtefen.vdp.ui.core.document.fields;

import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;

import org.w3c.dom.Element;

/** Stand-in for the host's FloatField: a text box holding a decimal number. */
public class FloatField extends CtlTextBox implements IFieldControl {

	private IAbstractField abstractField;

	public void init(IAbstractField abstractField, Element descriptionElement) {
		this.abstractField = abstractField;
		Object value = abstractField == null ? null : abstractField.getValue();
		if (value instanceof Number) setFloatValue(((Number) value).floatValue());
	}

	public IAbstractField getAbstractField() {
		return abstractField;
	}

	/** The typed number, or null when the box is empty or holds no number. */
	public Float getFloatValue() {
		String label = getLabel();
		if (label == null || label.trim().isEmpty()) return null;
		try {
			return Float.valueOf(label.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setFloatValue(Float value) {
		setLabel(value == null ? "" : String.valueOf(value));
		if (abstractField != null) abstractField.setValue(value);
	}
}
