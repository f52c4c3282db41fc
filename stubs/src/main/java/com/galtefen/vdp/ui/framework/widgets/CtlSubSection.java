package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;

/** Stand-in for the host's CtlSubSection: a part of a form; making it read only locks its inputs. */
public class CtlSubSection extends Container {

	private boolean editable = true;

	public CtlSubSection() {
		super(new FreeLayout());
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		for (IWidget widget : getWidgets()) {
			if (widget instanceof CtlInputWidget) ((CtlInputWidget) widget).setEditable(editable);
		}
	}
}
