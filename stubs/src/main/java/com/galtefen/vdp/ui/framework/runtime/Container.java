package com.galtefen.vdp.ui.framework.runtime;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.foundation.layouts.AbstractLayout;
import com.galtefen.vdp.ui.framework.widgets.INamedWidget;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's Container: holds widgets that its layout renders. */
public class Container extends Widget {

	private AbstractLayout layout;
	private final List<IWidget> widgets = new ArrayList<IWidget>();

	public Container(AbstractLayout layout) {
		this.layout = layout;
	}

	public AbstractLayout getLayout() {
		return layout;
	}

	public void setLayout(AbstractLayout layout) {
		this.layout = layout;
	}

	public void add(IWidget widget) {
		widgets.add(widget);
	}

	public boolean remove(IWidget widget) {
		return widgets.remove(widget);
	}

	/** The first named widget with this name, or null. */
	public INamedWidget get(String name) {
		for (IWidget widget : widgets) {
			if (widget instanceof INamedWidget && name != null && name.equals(((INamedWidget) widget).getName())) return (INamedWidget) widget;
		}
		return null;
	}

	public List<IWidget> getWidgets() {
		return widgets;
	}

	public IWritable render() throws RenderException {
		return layout.render(this);
	}
}
