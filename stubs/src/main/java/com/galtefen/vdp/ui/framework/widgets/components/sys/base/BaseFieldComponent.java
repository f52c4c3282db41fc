package com.galtefen.vdp.ui.framework.widgets.components.sys.base;

import com.galtefen.vdp.ui.framework.foundation.Widget;

/** Stand-in for the host's BaseFieldComponent: the input part of a field control. */
public abstract class BaseFieldComponent extends Widget {

	protected String name;
	private boolean editable = true;

	public BaseFieldComponent() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
