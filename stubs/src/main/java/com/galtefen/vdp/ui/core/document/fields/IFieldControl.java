package com.galtefen.vdp.ui.core.document.fields;

import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;

import org.w3c.dom.Element;

/** Stand-in for the host's IFieldControl: a widget bound to a field, set up from the field's description element. */
public interface IFieldControl {

	void init(IAbstractField abstractField, Element descriptionElement);

}
