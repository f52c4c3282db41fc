package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.ILinkedResource;
import com.galtefen.vdoc.sdk.interfaces.IProject;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ITransformer;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;

import java.io.InputStream;
import java.util.Collection;

/** Stand-in for the host's IWorkflowModule. */
public interface IWorkflowModule extends IBaseWorkflowModule {

	ICatalog getCatalog(IContext context, String name, int type, IProject project) throws WorkflowModuleException;

	Collection<? extends IResourceDefinition> getResourceDefinitions(IContext context, ICatalog catalog) throws WorkflowModuleException;

	IResourceDefinition getResourceDefinition(IContext context, ICatalog catalog, String name) throws WorkflowModuleException;

	IResource getResource(Object nativeObject) throws WorkflowModuleException;

	IWorkflowInstance getWorkflowInstance(Object nativeObject) throws WorkflowModuleException;

	String getProtocolURI(IResource resource) throws WorkflowModuleException;

	ITransformer getTransformer() throws WorkflowModuleException;

	void addAttachment(IResource resource, String propertyName, String fileName, InputStream content) throws WorkflowModuleException;

	ILinkedResource createLinkedResource(IResource resource, String propertyName) throws WorkflowModuleException;
}
