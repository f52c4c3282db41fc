package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

/** Stand-in for the host's CtlHtmlText: text written as HTML, unescaped. */
public class CtlHtmlText extends CtlText {

	public CtlHtmlText() {
	}

	public CtlHtmlText(String text) {
		super(text);
	}

	public IWritable render() {
		return html(getText());
	}
}
