package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IDataSourceReference;

/** Stand-in for the host's IBaseWorkflowModule. */
public interface IBaseWorkflowModule extends IModule {

	IDataSourceReference getDataSourceReference(String name) throws WorkflowModuleException;
}
