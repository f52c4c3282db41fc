package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

/** Stand-in for the host's CtlTextBox: its label is the text typed in. */
public class CtlTextBox extends CtlInputWidget {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		String old = this.label;
		this.label = label;
		fireChange(old, label);
	}

	public IWritable render() {
		return html("<input type=\"text\"" + inputAttributes() + attr("value", label == null ? "" : label) + "/>");
	}
}
