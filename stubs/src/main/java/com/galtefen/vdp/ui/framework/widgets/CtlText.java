package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;

/** Stand-in for the host's CtlText: escaped text. */
public class CtlText extends Widget {

	protected String text;

	public CtlText() {
	}

	public CtlText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public IWritable render() {
		return html("<span" + attr("id", getSysname()) + attr("class", getCssClass()) + ">" + escape(getText()) + "</span>");
	}
}
