/*
 * Bundles one source and target property pair with the two resources, the workflow module and the
 * context of a copy. A strategy's canCopy and copy both read the same final values from it.
 * ResourceUtils.copyResource builds one for each pair and offers it to each selector in turn until
 * one accepts it.
 */
package com.jallera.sdk.commons.utils.copy.properties;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;

/**
 * One property pair to copy: the source resource and property, the target resource and property,
 * and the workflow module and context the copy runs with.
 */
public class PropertyCopyConfiguration {

	private final IWorkflowModule workflowModule;

	private final IContext context;

	private final IResource source;

	private final IResource target;

	private final IProperty sourceProperty;

	private final IProperty targetProperty;

	/**
	 * Stores the arguments as given, without checks. copyResource only passes properties resolved
	 * from both definitions, so neither property is null there, while the context is whatever its
	 * caller supplied.
	 */
	public PropertyCopyConfiguration(IWorkflowModule workflowModule, IContext context, IResource source, IResource target, IProperty sourceProperty,
			IProperty targetProperty) {
		this.workflowModule = workflowModule;
		this.context = context;
		this.source = source;
		this.target = target;
		this.sourceProperty = sourceProperty;
		this.targetProperty = targetProperty;
	}

	public IWorkflowModule getWorkflowModule() {
		return workflowModule;
	}

	public IContext getContext() {
		return context;
	}

	public IResource getSource() {
		return source;
	}

	public IResource getTarget() {
		return target;
	}

	public IProperty getSourceProperty() {
		return sourceProperty;
	}

	public IProperty getTargetProperty() {
		return targetProperty;
	}

}
