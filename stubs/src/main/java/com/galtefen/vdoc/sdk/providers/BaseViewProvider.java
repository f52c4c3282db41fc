package com.galtefen.vdoc.sdk.providers;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.framework.components.listeners.ChangeListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's BaseViewProvider: fills a view's list from its model; the view knows it as its provider. */
public class BaseViewProvider implements Serializable {

	protected transient INavigateContext context;
	private final CtlAbstractView view;
	private boolean selectable;
	private final List<ChangeListener> checkboxListeners = new ArrayList<ChangeListener>();

	public BaseViewProvider(INavigateContext context, CtlAbstractView view) {
		this.context = context;
		this.view = view;
		if (view != null) {
			view.setProvider(this);
			if (view.getContext() == null) view.setContext(context);
		}
	}

	public INavigateContext getContext() {
		return context;
	}

	public CtlAbstractView getView() {
		return view;
	}

	public Navigator getNavigator() {
		return view != null ? view.getNavigator() : Navigator.getNavigator();
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** Listens to the check boxes of the lines built from now on. */
	public void addCheckboxListener(ChangeListener changeListener) {
		checkboxListeners.add(changeListener);
	}

	public List<ChangeListener> getCheckboxListeners() {
		return checkboxListeners;
	}

	/** Runs a fetch: beforeFetch, then getItems. */
	public void fetch() {
		beforeFetch();
		getItems();
	}

	/** Called before the items are fetched; nothing to prepare here. */
	public void beforeFetch() {
	}

	/** Builds the list's lines from the view model's items, their check boxes listened to. */
	public void getItems() {
		CtlListView listView = view.getListView();
		listView.getItems().clear();
		for (ViewModelItem viewModelItem : view.getModel().getItems()) {
			CtlListView.Item item = listView.addItem(viewModelItem);
			for (ChangeListener listener : checkboxListeners) item.getCheckBox().addChangeListener(listener);
		}
	}
}
