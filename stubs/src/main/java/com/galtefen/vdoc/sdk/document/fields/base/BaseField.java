package com.galtefen.vdoc.sdk.document.fields.base;

import com.galtefen.vdp.ui.core.document.fields.IFieldControl;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.foundation.Component;
import com.galtefen.vdp.ui.framework.foundation.Widget;

import java.io.Serializable;

import org.w3c.dom.Element;

/** Stand-in for the host's BaseField: the SDK base of custom field controls, bound to a document field. */
public abstract class BaseField extends Widget implements IFieldControl {

	protected final Aggregate aggregate = new Aggregate();
	private IAbstractField abstractField;
	private Element descriptionElement;
	private Object value;
	private boolean editable = true;
	private String errorMessage;

	public BaseField() {
	}

	/** Binds the field, then runs init(Element). */
	public void init(IAbstractField abstractField, Element descriptionElement) {
		this.abstractField = abstractField;
		this.descriptionElement = descriptionElement;
		init(descriptionElement);
	}

	public void init(Element element) {
		this.descriptionElement = element;
	}

	public Element getDescriptionElement() {
		return descriptionElement;
	}

	public IAbstractField getAbstractField() {
		return abstractField;
	}

	public IAbstractField getField() {
		return abstractField;
	}

	/** The bound field's value (the field's own value when none is bound). */
	public Object getValue() {
		return abstractField != null ? abstractField.getValue() : value;
	}

	public void setValue(Object value) {
		if (abstractField != null) abstractField.setValue(value);
		else this.value = value;
	}

	/** Reads the field into the control; nothing to read here. */
	public void updateControl() {
	}

	/** Writes the control into the field; nothing to write here. */
	public void updateValue() {
	}

	public boolean isEmpty() {
		Object current = getValue();
		return current == null || "".equals(current);
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String renderErrorMessage() {
		return errorMessage == null || errorMessage.isEmpty() ? "" : "<span class=\"error\">" + escape(errorMessage) + "</span>";
	}

	/** Joins the control and its field: told of updates made in the control. */
	public class Aggregate implements Serializable {

		/** Writes the control into the field; a failure is logged, not thrown. */
		public void safeUpdateValue() {
			try {
				updateValue();
			} catch (RuntimeException e) {
				Component.LOGGER.error("Unable to update the value of the field", e);
			}
		}
	}
}
