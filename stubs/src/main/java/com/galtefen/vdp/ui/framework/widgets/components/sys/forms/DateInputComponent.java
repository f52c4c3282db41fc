package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseFieldComponent;

/** Stand-in for the host's DateInputComponent. */
public class DateInputComponent extends BaseFieldComponent {

	private boolean displayTime;

	public boolean isDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(boolean displayTime) {
		this.displayTime = displayTime;
	}

	public IWritable render() {
		return html("<input" + attr("type", displayTime ? "datetime-local" : "date") + attr("name", name) + (isEditable() ? "" : " disabled=\"disabled\"") + "/>");
	}
}
