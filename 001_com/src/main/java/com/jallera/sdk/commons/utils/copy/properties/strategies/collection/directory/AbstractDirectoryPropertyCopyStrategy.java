/*
 * Gives the directory collection strategies one shared copy that assigns the source property's
 * value to the target property by name. Each subclass only supplies the element type that the
 * inherited canCopy matches against.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory;

import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.AbstractCollectionPropertyCopyStrategy;

public abstract class AbstractDirectoryPropertyCopyStrategy extends AbstractCollectionPropertyCopyStrategy {

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.
   * PropertyCopyStrategySelector
   * #copy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration)
   */
  @Override
  public void copy(final PropertyCopyConfiguration configuration) {
    // The value read from the source goes to setValue as is, with no conversion, even when it is
    // null or empty.
    configuration.getTarget().setValue(configuration.getTargetProperty().getName(), configuration.getSource().getValue(configuration.getSourceProperty().getName()));
  }
}
