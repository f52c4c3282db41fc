package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;

/** Stand-in for the host's CtlHyperLink. */
public class CtlHyperLink extends Widget {

	private CtlText label;
	private String url;

	public CtlHyperLink() {
	}

	public CtlHyperLink(CtlText label, String url) {
		this.label = label;
		this.url = url;
	}

	public CtlText getLabel() {
		return label;
	}

	public void setLabel(CtlText label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public IWritable render() {
		String open = "<a" + attr("id", getSysname()) + attr("class", getCssClass()) + attr("href", url) + ">";
		return out -> {
			out.write(open);
			if (label != null) label.write(out);
			out.write("</a>");
		};
	}
}
