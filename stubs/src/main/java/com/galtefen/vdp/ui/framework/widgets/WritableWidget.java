package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;

/** Stand-in for the host's WritableWidget: a widget around a writable. */
public class WritableWidget extends Widget {

	private final IWritable writable;

	public WritableWidget(IWritable writable) {
		this.writable = writable;
	}

	public IWritable render() {
		return writable;
	}
}
