package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Navigator;

import java.text.DateFormat;
import java.util.Date;

/** Stand-in for the host's CtlDate: a date shown in the navigator's short date format. */
public class CtlDate extends CtlInputWidget {

	private Date date;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		Date old = this.date;
		this.date = date;
		fireChange(old, date);
	}

	public String getStrDate() {
		if (date == null) return "";
		Navigator navigator = getNavigator();
		DateFormat format = navigator != null ? navigator.getDefaultFormatService().getShortDateFormat() : DateFormat.getDateInstance(DateFormat.SHORT);
		return format.format(date);
	}

	public IWritable render() {
		return html("<input type=\"text\"" + inputAttributes() + attr("value", getStrDate()) + "/>");
	}
}
