package com.galtefen.vdoc.sdk.view.extensions;

import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;

import java.io.Serializable;

/** Stand-in for the host's ViewItem: a row of a view handed to extensions. */
public class ViewItem implements Serializable {

	private final ViewModelItem viewModelItem;

	public ViewItem(ViewModelItem viewModelItem) {
		this.viewModelItem = viewModelItem;
	}

	public ViewModelItem getViewModelItem() {
		return viewModelItem;
	}

	public Object getValue(String name) {
		return viewModelItem.getValue(name);
	}
}
