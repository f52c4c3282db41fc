package com.galtefen.vdp.ui.framework.composites.base.models.views;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's view model: the columns and rows of a view. */
public class ViewModel implements Serializable {

	private final List<ViewModelColumn> columns = new ArrayList<ViewModelColumn>();
	private final List<ViewModelItem> items = new ArrayList<ViewModelItem>();

	public List<ViewModelColumn> getColumns() {
		return columns;
	}

	public List<ViewModelItem> getItems() {
		return items;
	}
}
