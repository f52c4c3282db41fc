package com.galtefen.vdp.ui.framework.composites.base;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModel;
import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.CtlListView;

/** Stand-in for the host's CtlAbstractView: a view screen with its model, list, paging and header. */
public abstract class CtlAbstractView extends CtlAbstractNavigation {

	private String name;
	private int rowsPerPage = 20;
	private int pageIndex;
	private boolean pagination = true;
	private boolean filterable = true;
	private boolean sortable = true;
	private boolean refreshable = true;
	private final ViewModel model = new ViewModel();
	private final CtlListView listView = new CtlListView(model.getColumns());
	private final CtlViewHeader viewHeader = new CtlViewHeader();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void forcePagination(boolean pagination) {
		this.pagination = pagination;
	}

	public boolean isPagination() {
		return pagination;
	}

	public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isRefreshable() {
		return refreshable;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public ViewModel getModel() {
		return model;
	}

	public CtlListView getListView() {
		return listView;
	}

	public CtlViewHeader getViewHeader() {
		return viewHeader;
	}

	public IWritable render() {
		return out -> {
			writeDependencies(out);
			out.write("<div" + attr("id", getSysname()) + attr("class", getCssClass()) + ">");
			viewHeader.write(out);
			listView.write(out);
			out.write("</div>");
		};
	}

	/** The header of the view, with its "more" menu. */
	public class CtlViewHeader extends Widget {

		private Container morePopupMenu = new Container(new FreeLayout());

		public Container getMorePopupMenu() {
			return morePopupMenu;
		}

		public IWritable render() {
			return out -> {
				out.write("<div class=\"view-header\"" + attr("data-pagination", pagination) + attr("data-filterable", filterable)
						+ attr("data-sortable", sortable) + attr("data-refreshable", refreshable) + ">");
				if (morePopupMenu != null) morePopupMenu.write(out);
				out.write("</div>");
			};
		}
	}
}
