package com.galtefen.vdp.ui.core.document.fields;

import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;

/** Stand-in for the host's ICoreField: a field of a core (workflow) document. */
public interface ICoreField extends IAbstractField {
}
