package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.foundation.parts.NavigationPart;

/** Stand-in for the host's ScreenDescriptionComponent: a screen embedded in a form, shown by its own part. */
public class ScreenDescriptionComponent extends Widget {

	private final NavigationPart part;

	public ScreenDescriptionComponent(NavigationPart part) {
		this.part = part;
	}

	public IWritable render() throws RenderException {
		return part.getCurrentNavigation() == null ? null : part.getCurrentNavigation().render();
	}
}
