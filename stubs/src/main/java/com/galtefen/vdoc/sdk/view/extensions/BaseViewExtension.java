package com.galtefen.vdoc.sdk.view.extensions;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModel;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the host's BaseViewExtension: hooks on a view of a workflow instance; the host sets view and instance. */
public class BaseViewExtension implements Serializable {

	private transient CtlAbstractView view;
	private transient IWorkflowInstance workflowInstance;
	private transient IWorkflowModule workflowModule;
	private transient IDirectoryModule directoryModule;

	public void init() {
	}

	public void onPrepareColumns(List<ViewModelColumn> viewModelColumns) {
	}

	public void onPrepareItem(ViewItem viewItem) {
	}

	public CtlAbstractView getView() {
		return view;
	}

	public void setView(CtlAbstractView view) {
		this.view = view;
	}

	public ViewModel getModel() {
		return view.getModel();
	}

	public IWorkflowInstance getWorkflowInstance() {
		return workflowInstance;
	}

	public void setWorkflowInstance(IWorkflowInstance workflowInstance) {
		this.workflowInstance = workflowInstance;
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) workflowModule = Modules.getWorkflowModule();
		return workflowModule;
	}

	public IDirectoryModule getDirectoryModule() {
		if (directoryModule == null) directoryModule = Modules.getDirectoryModule();
		return directoryModule;
	}
}
