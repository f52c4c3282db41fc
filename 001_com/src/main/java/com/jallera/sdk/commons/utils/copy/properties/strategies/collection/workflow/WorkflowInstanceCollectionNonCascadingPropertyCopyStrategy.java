/*
 * Links the target workflow instance to the same workflow instances that the source property
 * refers to, rather than copying them. canCopy requires both sides to be IWorkflowInstance and
 * both properties to have type 100, element type 7 and additional type 0. copy walks the source
 * collection and calls addLinkedWorkflowInstance once per entry. When an entry is a
 * ProcessLinkedResource, it first takes the instance out through its document.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.impl.ProcessLinkedResource;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;

import java.util.Collection;

import org.apache.commons.lang.NotImplementedException;

public class WorkflowInstanceCollectionNonCascadingPropertyCopyStrategy implements PropertyCopyStrategySelector {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector
	 * #copy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration
	 * )
	 */
	@Override
	public void copy(final PropertyCopyConfiguration configuration) throws WorkflowModuleException {
		final IWorkflowInstance target = (IWorkflowInstance) configuration.getTarget();
		// A null or empty source value skips the loop entirely, so the target property keeps
		// whatever it held before.
		final Collection<Object> resources = (Collection<Object>) configuration.getSource().getValue(configuration.getSourceProperty().getName());
		if (resources != null && !resources.isEmpty()) {
			for (final Object linkedResource : resources) {
				// A ProcessLinkedResource is resolved to its workflow instance through getDocument
				// before it is linked under the target property's name.
				if (linkedResource instanceof ProcessLinkedResource) {
					target.addLinkedWorkflowInstance(configuration.getTargetProperty().getName(), ((ProcessLinkedResource) linkedResource).getDocument().getWorkflowInstance());
				}
				else if (linkedResource instanceof IWorkflowInstance) {
					// An entry that is already an IWorkflowInstance is linked directly.
					target.addLinkedWorkflowInstance(configuration.getTargetProperty().getName(), (IWorkflowInstance) linkedResource);
				}
				else {
					// Any other entry type throws the unchecked NotImplementedException, after the
					// entries earlier in the loop have already been linked to the target.
					throw new NotImplementedException("Not implemented copy context!");
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector
	 * #canCopy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration
	 * )
	 */
	@Override
	public boolean canCopy(final PropertyCopyConfiguration configuration) {
		boolean isSupportedField = true;
		// Because &= on booleans does not short-circuit, both property checks still run even when
		// an instance check has already failed.
		isSupportedField &= configuration.getSource() instanceof IWorkflowInstance;
		isSupportedField &= configuration.getTarget() instanceof IWorkflowInstance;
		isSupportedField &= isCollectionNonCascadingField(configuration.getSourceProperty());
		isSupportedField &= isCollectionNonCascadingField(configuration.getTargetProperty());
		return isSupportedField;
	}

	/**
	 * Verify if {@link IProperty} is collection non-cascding field
	 * 
	 * @param property
	 * @return
	 */
	private boolean isCollectionNonCascadingField(final IProperty property) {
		// All three values must match on each property; additional type 0 is the condition not
		// shared with the other type-100 strategies.
		return property.getType() == getSupportedPropertyType() && property.getElementType() == getSupportedPropertyElementType() && property.getAdditionalType() == 0;
	}

	/**
	 * All supported properties share the collection property type.
	 * 
	 * @return
	 */
	protected int getSupportedPropertyType() {
		return 100;
	}

	/**
	 * To indentify a workflow instance collection we have to take a look to
	 * the element type which should be 7
	 * 
	 * @return
	 */
	protected int getSupportedPropertyElementType() {
		return 7;
	}
}
