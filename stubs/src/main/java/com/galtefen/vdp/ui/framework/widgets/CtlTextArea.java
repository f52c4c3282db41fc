package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

/** Stand-in for the host's CtlTextArea. */
public class CtlTextArea extends CtlTextBox {

	public IWritable render() {
		return html("<textarea" + inputAttributes() + ">" + escape(getLabel()) + "</textarea>");
	}
}
