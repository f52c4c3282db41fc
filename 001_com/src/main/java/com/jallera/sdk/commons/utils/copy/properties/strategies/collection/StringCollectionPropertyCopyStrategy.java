package com.jallera.sdk.commons.utils.copy.properties.strategies.collection;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdp.resource.domain.Property;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;

/**
 * Strategy to copy string collection property type
 * 
 * 
 */
public class StringCollectionPropertyCopyStrategy implements PropertyCopyStrategySelector {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.sdk.commons.utils.copy.properties.
	 * PropertyCopyStrategySelector
	 * #copy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration
	 * )
	 */
	@Override
	public void copy(final PropertyCopyConfiguration configuration) throws WorkflowModuleException {
		// The source value is handed to setValue as is, including null, with no per-element
		// conversion.
		configuration.getTarget().setValue(configuration.getTargetProperty().getName(), configuration.getSource().getValue(configuration.getSourceProperty().getName()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jallera.sdk.commons.utils.copy.properties.
	 * PropertyCopyStrategySelector
	 * #canCopy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration
	 * )
	 */
	@Override
	public boolean canCopy(final PropertyCopyConfiguration configuration) {
		boolean isSupportedField = true;
		// Both properties are cast to Property, so any other IProperty implementation makes
		// canCopy throw ClassCastException instead of returning false.
		isSupportedField &= isStringCollectionField((Property)configuration.getSourceProperty());
		isSupportedField &= isStringCollectionField((Property)configuration.getTargetProperty());
		return isSupportedField;
	}

	/**
	 * Verify if {@link Property} is a collection field without element type
	 * and without foreign key
	 * 
	 * @param property
	 * @return
	 */
	private boolean isStringCollectionField(final Property property) {
		boolean isCollectionField = property.getType() == getSupportedPropertyType();
		isCollectionField &= property.getElementType() == getSupportedPropertyElementType();
		// Requiring no foreign key keeps this apart from LinkedResourcesPropertyCopyStrategy,
		// which checks the same type 100 and element type -1 but demands a foreign key.
		isCollectionField &= !property.isForeignKey();
		return isCollectionField;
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
	 * To indentify a string collection we have to take a look to the element
	 * type which should be -1 (none)
	 * 
	 * @return
	 */
	protected int getSupportedPropertyElementType() {
		return -1;
	}
}
