/*
 * Copies a collection property with element type 6 by assigning the source value to the target
 * property unchanged. The inherited canCopy accepts the pair only when both properties have type
 * 100 and this element type.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.AbstractCollectionPropertyCopyStrategy;

/**
 * Strategy to copy storage resource collection type
 * 
 * 
 */
public class StorageResourceCollectionPropertyCopyStrategy extends AbstractCollectionPropertyCopyStrategy {

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.
   * PropertyCopyStrategySelector
   * #copy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration)
   */
  @Override
  public void copy(final PropertyCopyConfiguration configuration) throws WorkflowModuleException {
    // There is no per-element handling: the source value, including a null or empty collection, is
    // passed straight to setValue.
    configuration.getTarget().setValue(configuration.getTargetProperty().getName(), configuration.getSource().getValue(configuration.getSourceProperty().getName()));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.strategies.collection.
   * AbstractCollectionPropertyCopyStrategy#getSupportedPropertyElementType()
   */
  @Override
  protected int getSupportedPropertyElementType() {
    // Returning 6 decides which properties the inherited check accepts; any other element type is
    // rejected.
    return 6;
  }
}
