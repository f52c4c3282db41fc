package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.core.document.fields.IFieldControl;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseFieldComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.FileInputComponent;

import org.w3c.dom.Element;

/** Stand-in for the host's CtlMultipleFileUpload: the file upload control of a field. */
public class CtlMultipleFileUpload extends CtlInputWidget implements IFieldControl {

	private IAbstractField abstractField;
	private Element descriptionElement;
	private final FileInputComponent inputComponent = new FileInputComponent();

	public void init(IAbstractField abstractField, Element descriptionElement) {
		this.abstractField = abstractField;
		this.descriptionElement = descriptionElement;
	}

	public IAbstractField getAbstractField() {
		return abstractField;
	}

	public IAbstractField getField() {
		return abstractField;
	}

	public Element getDescriptionElement() {
		return descriptionElement;
	}

	public BaseFieldComponent getInputComponent() {
		return inputComponent;
	}

	/** The input component itself, a widget. */
	public IWritable render() throws RenderException {
		inputComponent.setName(name);
		inputComponent.setEditable(isEditable());
		return inputComponent;
	}
}
