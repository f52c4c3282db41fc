package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;

/** Stand-in for the host's CtlImage. */
public class CtlImage extends Widget {

	private String src;
	private Integer width;

	public CtlImage(String src) {
		this.src = src;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public IWritable render() {
		return html("<img" + attr("id", getSysname()) + attr("class", getCssClass()) + attr("src", src) + attr("width", width) + "/>");
	}
}
