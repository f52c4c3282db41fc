package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

/** Stand-in for the host's check box. */
public class CtlCheckBox extends CtlInputWidget {

	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		boolean old = this.checked;
		this.checked = checked;
		fireChange(old, checked);
	}

	public IWritable render() {
		return html("<input type=\"checkbox\"" + inputAttributes() + (checked ? " checked=\"checked\"" : "") + "/>");
	}
}
