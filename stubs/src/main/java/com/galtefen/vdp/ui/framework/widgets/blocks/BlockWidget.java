package com.galtefen.vdp.ui.framework.widgets.blocks;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's BlockWidget: a block of a form holding widgets and nested containers. */
public class BlockWidget extends Container {

	public BlockWidget() {
		super(new FreeLayout());
	}

	/** The children, each followed by its own children at any depth. */
	public List<IWidget> getChildrenRecursively() {
		List<IWidget> children = new ArrayList<IWidget>();
		collect(this, children);
		return children;
	}

	private static void collect(Container container, List<IWidget> children) {
		for (IWidget widget : container.getWidgets()) {
			children.add(widget);
			if (widget instanceof Container) collect((Container) widget, children);
		}
	}
}
