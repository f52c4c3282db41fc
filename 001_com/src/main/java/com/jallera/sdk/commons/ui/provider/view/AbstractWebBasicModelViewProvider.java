/*
 * Gives the shared view provider a ViewParameters object through which callers read and change the
 * paging and sorting of the underlying view. The inner class keeps no state of its own: each
 * getter and setter forwards straight to the view or its list view, so the values it returns
 * always match the view's current settings.
 */
package com.jallera.sdk.commons.ui.provider.view;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.core.providers.IBasicViewProvider;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;

/**
 * Abstract base model view provider implementation
 *
 * @param <T> AbstractWebModelViewProvider model type
 */
public abstract class AbstractWebBasicModelViewProvider<T> extends AbstractWebModelViewProvider<T> implements IBasicViewProvider<T> {

    protected ViewParameters viewParameters;

    public AbstractWebBasicModelViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
        // Created once per provider; as an inner class it reaches the view through this provider's
        // getView().
        this.viewParameters = new ViewParameters();
    }

    public ViewParameters getViewParameters() {
        return viewParameters;
    }


    public class ViewParameters {

        public int getCountRowsPerPage() {
            return getView().getRowsPerPage();
        }

        public void setCountRowsPerPage(int rowsPerPage) {
            getView().setRowsPerPage(rowsPerPage);
        }

        public int getCurrentPageIndex() {
            return getView().getPageIndex();
        }

        public String getCurrentSortedColumn() {
            return getView().getListView().getCurrentSortingColumn().getName();
        }

        public void setCurrentSortedColumn(String sortedColumn, int order) {
            getView().getListView().setSortingOrder(sortedColumn, order);
        }

        /**
         * Returns 0 when the list view has no current sorting column, instead of that column's
         * sorting order.
         */
        public int getCurrentSortedColumnOrder() {
            if (getView().getListView().getCurrentSortingColumn() != null) {
                return getView().getListView().getCurrentSortingColumn().getSortingOrder();
            }
            return 0;
        }

        public void setCurrentSortedColumnOrder(int sortingOrder) {
            getView().getListView().getCurrentSortingColumn().setSortingOrder(sortingOrder);
        }
    }
}
