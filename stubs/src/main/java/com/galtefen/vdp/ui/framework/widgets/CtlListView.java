package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's CtlListView: the rows of a view, each with its check box, and the sorting column. */
public class CtlListView extends Widget {

	private final List<ViewModelColumn> columns;
	private final List<Item> items = new ArrayList<Item>();
	private ViewModelColumn currentSortingColumn;

	public CtlListView() {
		this(new ArrayList<ViewModelColumn>());
	}

	public CtlListView(List<ViewModelColumn> columns) {
		this.columns = columns;
	}

	public List<ViewModelColumn> getColumns() {
		return columns;
	}

	public List<Item> getItems() {
		return items;
	}

	public Item addItem(ViewModelItem viewModelItem) {
		Item item = new Item(viewModelItem);
		items.add(item);
		return item;
	}

	public ViewModelColumn getCurrentSortingColumn() {
		return currentSortingColumn;
	}

	/** Sorts on the named column (added when missing) in this order; the other columns get order 0. */
	public void setSortingOrder(String columnName, int order) {
		ViewModelColumn found = null;
		for (ViewModelColumn column : columns) {
			if (column.getName().equals(columnName)) found = column;
			else column.setSortingOrder(0);
		}
		if (found == null) {
			found = new ViewModelColumn(columnName);
			columns.add(found);
		}
		found.setSortingOrder(order);
		currentSortingColumn = found;
	}

	public IWritable render() {
		return out -> {
			out.write("<table" + attr("id", getSysname()) + attr("class", getCssClass()) + "><tr><th></th>");
			for (ViewModelColumn column : columns) out.write("<th>" + escape(column.getName()) + "</th>");
			out.write("</tr>");
			for (Item item : items) {
				out.write("<tr" + attr("class", item.getViewModelItem().getCssClass()) + "><td>");
				item.getCheckBox().write(out);
				out.write("</td>");
				for (ViewModelColumn column : columns) {
					Object value = item.getViewModelItem().getValue(column.getName());
					out.write("<td" + attr("class", item.getViewModelItem().getCellCssClass(column.getName())) + ">");
					if (value instanceof IWritable) ((IWritable) value).write(out);
					else if (value != null) out.write(escape(String.valueOf(value)));
					out.write("</td>");
				}
				out.write("</tr>");
			}
			out.write("</table>");
		};
	}

	/** One row of the list. */
	public static class Item implements Serializable {

		private final ViewModelItem viewModelItem;
		private final CtlCheckBox checkBox = new CtlCheckBox();

		public Item(ViewModelItem viewModelItem) {
			this.viewModelItem = viewModelItem;
		}

		public ViewModelItem getViewModelItem() {
			return viewModelItem;
		}

		public CtlCheckBox getCheckBox() {
			return checkBox;
		}
	}
}
