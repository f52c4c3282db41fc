package com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory;

/**
 * Strategy to copy Localization collection type
 * 
 * 
 */
public class LocalizationCollectionPropertyCopyStrategy extends AbstractDirectoryPropertyCopyStrategy {

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.strategies.collection.
   * AbstractCollectionPropertyCopyStrategy#getSupportedPropertyElementType()
   */
  @Override
  protected int getSupportedPropertyElementType() {
    // Element type 4 selects this strategy; copying is the inherited plain value transfer.
    return 4;
  }
}
