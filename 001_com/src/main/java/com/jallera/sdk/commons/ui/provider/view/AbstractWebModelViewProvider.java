/*
 * Base for views whose rows can be selected and carry a cell of per-line action widgets. The
 * constructor turns selection on and attaches the view's stylesheet and script. Before each fetch,
 * the subclass's checkbox listener is registered. fetchLine then builds each row with its actions.
 * After the items are loaded, every row checkbox is set to throw events so that the listener
 * fires.
 */
package com.jallera.sdk.commons.ui.provider.view;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.providers.BaseViewProvider;
import com.galtefen.vdp.ui.core.providers.ISelectableViewProvider;
import com.galtefen.vdp.ui.framework.components.listeners.ChangeListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.CtlListView;

import java.util.Collection;

/**
 * Abstract base model view provider implementation
 * @param <T> AbstractWebModelViewProvider model type
 */
public abstract class AbstractWebModelViewProvider<T> extends BaseViewProvider implements ISelectableViewProvider<T> {

	public AbstractWebModelViewProvider(INavigateContext context,CtlAbstractView view) {
		super(context, view);
		this.setSelectable(true);
		this.getView().setCssClass("advanced-view");
		this.getView().addCssDependency("/resources/addons/VDocSDKCommons/views/advanced-view.css");
		this.getView().addScriptDependency("/resources/addons/VDocSDKCommons/views/advanced-view.js");
	}

	@Override
	public void beforeFetch(){
		super.beforeFetch();
		//Listen to line checkbox changes
		this.addCheckboxListener(this.getLineCheckedChangeListener());
	}

	abstract public ChangeListener getLineCheckedChangeListener();

	/**
	 * Receives the row before its actions cell is set, so an implementation can put other values
	 * on it as well; returning null leaves the actions cell empty.
	 */
	abstract public Collection<IWidget> getLineActions(T line,ViewModelItem row);

	public ViewModelItem fetchLine(T line) {
		Container actionContainer = new Container(new FreeLayout());

		ViewModelItem row = new ViewModelItem();
		Collection<IWidget> actions = this.getLineActions(line, row);
		if( actions != null ){
			for(IWidget action : actions){
				actionContainer.add(action);
			}
		}
		row.setValue("tmp_actions",actionContainer);
		row.setCellCssClass("tmp_actions", "advanced-view-actions");
		return row;
	}

	@Override
	public void getItems(){
		super.getItems();
		if(this.isSelectable()){
			//Enable selection event throw
			for(CtlListView.Item item : this.getView().getListView().getItems()){
				item.getCheckBox().setThrowEvents(true);
			}
		}
	}
}
