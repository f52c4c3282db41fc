package com.jallera.sdk.commons.utils.copy.properties;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;

/**
 * Strategy copying the value of a source property to a target property. For each property pair,
 * the first strategy whose canCopy accepts the configuration runs its copy.
 */
public interface PropertyCopyStrategySelector {

	/**
	 * Copies the source property value of the configuration to its target property.
	 * 
	 * @param configuration the property pair to copy
	 * @throws WorkflowModuleException upon error
	 */
	void copy(PropertyCopyConfiguration configuration) throws WorkflowModuleException;

	/**
	 * Tells whether this strategy handles the property pair of the configuration.
	 * 
	 * @param configuration the property pair to copy
	 * @return true if {@link #copy(PropertyCopyConfiguration)} may run on it
	 */
	boolean canCopy(PropertyCopyConfiguration configuration);
}
