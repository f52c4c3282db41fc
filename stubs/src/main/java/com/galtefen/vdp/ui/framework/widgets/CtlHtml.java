package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;

/** Stand-in for the host's CtlHtml: raw HTML. */
public class CtlHtml extends Widget {

	private String html;

	public CtlHtml(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public IWritable render() {
		return html(html);
	}
}
