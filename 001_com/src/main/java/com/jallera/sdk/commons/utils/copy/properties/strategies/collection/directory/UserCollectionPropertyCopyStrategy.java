package com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory;

/**
 * Strategy to copy user collection type
 * 
 * 
 */
public class UserCollectionPropertyCopyStrategy extends AbstractDirectoryPropertyCopyStrategy {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jallera.sdk.commons.utils.copy.properties.strategies.collection.
	 * AbstractCollectionPropertyCopyStrategy#getSupportedPropertyElementType()
	 */
	@Override
	protected int getSupportedPropertyElementType() {
		// Element type 2 selects this strategy; copying is the inherited plain value transfer.
		return 2;
	}
}
