package com.jallera.sdk.commons.utils.copy.properties.strategies.collection;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;

/**
 * Strategy to copy collection property type
 * 
 * 
 */
public abstract class AbstractCollectionPropertyCopyStrategy implements PropertyCopyStrategySelector {

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.
   * PropertyCopyStrategySelector
   * #copy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration)
   */
  @Override
  public abstract void copy(PropertyCopyConfiguration configuration) throws WorkflowModuleException;

  /*
   * (non-Javadoc)
   * 
   * @see com.jallera.sdk.commons.utils.copy.properties.
   * PropertyCopyStrategySelector
   * #canCopy(com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration
   * )
   */
  @Override
  public boolean canCopy(PropertyCopyConfiguration configuration) {
    // Both the source and the target property must match. With &= every check runs, so a null
    // property throws even when the other one already failed.
    boolean isSupportedField = true;
    isSupportedField &= isCollectionField(configuration.getSourceProperty());
    isSupportedField &= isCollectionField(configuration.getTargetProperty());
    return isSupportedField;
  }

  /**
   * Verify if {@link IProperty} is collection field (Azemble field type
   * Collection)
   * 
   * @param property
   * @return
   */
  private boolean isCollectionField(IProperty property) {
    // Type and element type must both match. Subclasses differ only by element type, so two
    // subclasses returning the same value would claim the same properties.
    return property.getType() == getSupportedPropertyType() && property.getElementType() == getSupportedPropertyElementType();
  }

  /**
   * All supported collection properties share the collection property type.
   * 
   * @return
   */
  protected int getSupportedPropertyType() {
    return 100;
  }

  /**
   * To indentify a collection type we have to take a look to the element type.
   * 
   * @return
   */
  protected abstract int getSupportedPropertyElementType();
}
