package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

/** Stand-in for the host's CtlImageButton: a button shown as an image. */
public class CtlImageButton extends CtlButton {

	private String image;
	private String title;
	private String cssImageClass;

	public CtlImageButton(String name, String image) {
		super(name);
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCssImageClass(String cssImageClass) {
		this.cssImageClass = cssImageClass;
	}

	public IWritable render() throws RenderException {
		return html("<a" + attr("id", getNavigator() == null ? getSysname() : getJavascriptId()) + attr("name", name) + attr("class", getCssClass())
				+ attr("href", getHref()) + attr("title", title) + "><img" + attr("src", image) + attr("class", cssImageClass) + attr("alt", title) + "/></a>");
	}
}
