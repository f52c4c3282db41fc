/*
 * Base for copy strategies that move one value unchanged from a named property of the source to a
 * named property of the target. canCopy accepts a configuration only when both the source and the
 * target property have the type code the subclass returns and the element type it returns, which
 * is -1 unless overridden. copy reads and writes by property name with no conversion and does no
 * type check itself, so canCopy must approve a configuration before copy is called.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.simple;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;

public abstract class AbstractSimplePropertyCopyStrategy implements PropertyCopyStrategySelector {

  @Override
  public void copy(PropertyCopyConfiguration configuration) throws WorkflowModuleException {
    configuration.getTarget().setValue(configuration.getTargetProperty().getName(), configuration.getSource().getValue(configuration.getSourceProperty().getName()));
  }

  @Override
  public boolean canCopy(PropertyCopyConfiguration configuration) {
    boolean isSimpleField = true;

    isSimpleField &= isSimpleField(configuration.getSourceProperty());
    isSimpleField &= isSimpleField(configuration.getTargetProperty());

    return isSimpleField;
  }

  private boolean isSimpleField(IProperty property) {
    return property.getType() == getSupportedPropertyType() && property.getElementType() == getSupportedPropertyElementType();
  }

  protected abstract int getSupportedPropertyType();

  // -1 stands for a property without a specific element type
  protected int getSupportedPropertyElementType() {
    return -1;
  }

}
