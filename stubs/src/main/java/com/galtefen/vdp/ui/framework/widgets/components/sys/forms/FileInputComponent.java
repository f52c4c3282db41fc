package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseFieldComponent;

/** Stand-in for the host's FileInputComponent: 0 files means no limit. */
public class FileInputComponent extends BaseFieldComponent {

	private int maxFileNumber;

	public int getMaxFileNumber() {
		return maxFileNumber;
	}

	public void setMaxFileNumber(int maxFileNumber) {
		this.maxFileNumber = maxFileNumber;
	}

	public IWritable render() {
		return html("<input type=\"file\"" + attr("name", name) + (maxFileNumber == 1 ? "" : " multiple=\"multiple\"")
				+ (maxFileNumber > 1 ? attr("data-max-files", maxFileNumber) : "") + (isEditable() ? "" : " disabled=\"disabled\"") + "/>");
	}
}
