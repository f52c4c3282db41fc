/*
 * Copies an attachment-type collection property from one resource to another by handing the work
 * to ResourceUtils.copyAttachment. The inherited canCopy accepts a pair only when both properties
 * have type 100 and the element type returned here, so copy is meant to run after that check.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.collection;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.jallera.sdk.commons.utils.ResourceUtils;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;

/**
 * Strategy to copy attachement collection type
 * 
 * 
 */
public class AttachementCollectionPropertyCopyStrategy extends AbstractCollectionPropertyCopyStrategy {

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.strategies.collection.
   * AbstractCollectionPropertyCopyStrategy#getSupportedPropertyElementType()
   */
  @Override
  protected int getSupportedPropertyElementType() {
    // Both the source and target properties must report element type 1 for the inherited canCopy
    // to return true; any other value rejects the pair.
    return 1;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.
   * PropertyCopyStrategySelector
   * #copy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration)
   */
  @Override
  public void copy(final PropertyCopyConfiguration configuration) throws WorkflowModuleException {
    // Passes the workflow module, both resources, both property names and a fixed true flag; a
    // WorkflowModuleException from the call reaches the caller.
    ResourceUtils.copyAttachment(configuration.getWorkflowModule(), configuration.getSource(), configuration.getTarget(),
        configuration.getSourceProperty().getName(), configuration.getTargetProperty().getName(), true);
  }

}
