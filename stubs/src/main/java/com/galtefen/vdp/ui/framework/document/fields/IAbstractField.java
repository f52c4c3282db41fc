package com.galtefen.vdp.ui.framework.document.fields;

import com.galtefen.vdp.ui.framework.document.AbstractDocument;

/** Stand-in for the host's IAbstractField: a field of a document. */
public interface IAbstractField {

	Object getValue();

	void setValue(Object value);

	AbstractDocument getDocument();

}
