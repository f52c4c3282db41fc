package com.galtefen.vdp.ui.framework.composites.base.models.views;

import java.io.Serializable;

/** Stand-in for the host's ViewModelColumn: a named column and its sorting order (0: not sorted). */
public class ViewModelColumn implements Serializable {

	private final String name;
	private int sortingOrder;

	public ViewModelColumn(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSortingOrder() {
		return sortingOrder;
	}

	public void setSortingOrder(int sortingOrder) {
		this.sortingOrder = sortingOrder;
	}
}
