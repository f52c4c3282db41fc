/*
 * Copies a collection of linked resources from one workflow instance to another by creating a new
 * linked resource on the target for each source entry. canCopy requires both sides to be
 * IWorkflowInstance and both properties to be type 100, element type -1 and additional type 2,
 * with a foreign key to an internal resource definition. copy reads the source collection and
 * fills each new resource through ResourceUtils.copyResource. It saves each one and then attaches
 * them all to the target in a single call. If there is nothing to copy, it sets the target to an
 * empty list.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.ILinkedResource;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.jallera.sdk.commons.utils.ResourceUtils;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LinkedResourcesPropertyCopyStrategy implements PropertyCopyStrategySelector {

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

		final IWorkflowInstance source = (IWorkflowInstance) configuration.getSource();
		final IWorkflowInstance target = (IWorkflowInstance) configuration.getTarget();

		// canCopy checks only property metadata, so this unchecked cast relies on the stored value
		// really holding ILinkedResource entries; null is handled just below.
		final Collection<ILinkedResource> linkedResources = (Collection<ILinkedResource>) configuration.getSource().getValue(configuration.getSourceProperty().getName());
		if (linkedResources != null && !linkedResources.isEmpty()) {
			final List<ILinkedResource> copiedLinkedResources = new ArrayList<ILinkedResource>();
			for (final ILinkedResource linkedResource : linkedResources) {
				// One new linked resource is created for the target property on each pass, so
				// three source entries give three created resources.
				final ILinkedResource copiedLinkedResource = configuration.getWorkflowModule().createLinkedResource(configuration.getTarget(), configuration.getTargetProperty().getName());

				// The source entry's data is copied into the new resource before the save that
				// follows; the two trailing arguments are passed as null.
				ResourceUtils.copyResource(configuration.getWorkflowModule(), configuration.getContext(), linkedResource, copiedLinkedResource, null, null);
				// Saving happens inside the loop. If a later entry fails, earlier copies are
				// already saved, but addLinkedResources has not yet run for any of them.
				copiedLinkedResource.save(configuration.getContext());

				copiedLinkedResources.add(copiedLinkedResource);
			}
			// All copies are added to the target in one call, and only after every one has been
			// created and saved.
			target.addLinkedResources(copiedLinkedResources);
		}
		else {
			// A null or empty source sets the target property to an empty list instead of leaving
			// its old value.
			configuration.getTarget().setValue(configuration.getTargetProperty().getName(), Collections.EMPTY_LIST);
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
		// The results are combined with &=, so one failing check rejects the pair. The casts throw
		// ClassCastException if a property is not a Property.
		isSupportedField &= isLinkedResourcesField((Property)configuration.getSourceProperty());
		isSupportedField &= isLinkedResourcesField((Property)configuration.getTargetProperty());
		isSupportedField &= configuration.getSource() instanceof IWorkflowInstance;
		isSupportedField &= configuration.getTarget() instanceof IWorkflowInstance;
		return isSupportedField;
	}

	/**
	 * Verify if {@link Property} is collection linked resources field
	 * 
	 * @param property
	 * @return
	 */
	private boolean isLinkedResourcesField(final Property property) {
		boolean isLinkedResourcesField = property.getType() == getSupportedPropertyType();
		isLinkedResourcesField &= property.getElementType() == getSupportedPropertyElementType();
		// Additional type 2 and the foreign-key flag separate these fields from the string
		// collections, which share type 100 and element type -1 but have no foreign key.
		isLinkedResourcesField &= property.getAdditionalType() == 2;
		isLinkedResourcesField &= property.isForeignKey();
		// The foreign resource definition is read only after the earlier checks pass, so it is
		// looked up only for foreign-key properties.
		if (isLinkedResourcesField) {
			// Only complex type property foreign key could be internal resource
			final ResourceDefinition resourceDefinition = property.getForeignResourceDefinition();
			isLinkedResourcesField &= resourceDefinition.isInternal();
		}
		return isLinkedResourcesField;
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
	 * To indentify a linked resources collection we have to take a look to the
	 * element type which should be -1 (none)
	 * 
	 * @return
	 */
	protected int getSupportedPropertyElementType() {
		return -1;
	}
}
