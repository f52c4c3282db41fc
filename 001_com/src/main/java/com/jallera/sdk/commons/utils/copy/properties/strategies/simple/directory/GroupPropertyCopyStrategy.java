/*
 * Narrows the type-1 strategy to properties whose element type is 3; the source and the target
 * must both match.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.simple.directory;

import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.LongPropertyCopyStrategy;

public class GroupPropertyCopyStrategy extends LongPropertyCopyStrategy {

  @Override
  protected int getSupportedPropertyElementType() {
    return 3;
  }

}
