package com.galtefen.vdp.ui.core.document.fields;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.widgets.CtlDate;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseFieldComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.DateInputComponent;

import java.util.Date;

import org.w3c.dom.Element;

/** Stand-in for the host's DateField: the date control of a field ("displayTime" attribute: with time). */
public class DateField extends CtlDate implements IFieldControl {

	private IAbstractField abstractField;
	private final DateInputComponent inputComponent = new DateInputComponent();

	public void init(IAbstractField abstractField, Element descriptionElement) {
		this.abstractField = abstractField;
		if (descriptionElement != null) inputComponent.setDisplayTime(Boolean.parseBoolean(descriptionElement.getAttribute("displayTime")));
		Object value = abstractField == null ? null : abstractField.getValue();
		if (value instanceof Date) super.setDate((Date) value);
	}

	public IAbstractField getAbstractField() {
		return abstractField;
	}

	public IAbstractField getField() {
		return abstractField;
	}

	public BaseFieldComponent getInputComponent() {
		return inputComponent;
	}

	/** Also stores the date in the bound field. */
	public void setDate(Date date) {
		super.setDate(date);
		if (abstractField != null) abstractField.setValue(date);
	}

	public IWritable render() throws RenderException {
		return isEditable() ? super.render() : html("<span" + attr("class", getCssClass()) + ">" + escape(getStrDate()) + "</span>");
	}
}
