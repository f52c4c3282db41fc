package com.galtefen.vdp.ui.framework.foundation.layouts;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.runtime.Container;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's FreeLayout: writes the widgets one after the other. */
public class FreeLayout extends AbstractLayout {

	public IWritable render(Container container) {
		List<IWidget> widgets = new ArrayList<IWidget>(container.getWidgets());
		return out -> {
			for (IWidget widget : widgets) widget.write(out);
		};
	}
}
