/*
 * Narrows the type-1 strategy to properties whose element type is 6; the source and the target
 * must both match before copying.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.simple.storage;

import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.LongPropertyCopyStrategy;

public class StorageResourcePropertyCopyStrategy extends LongPropertyCopyStrategy {

  @Override
  protected int getSupportedPropertyElementType() {
    return 6;
  }

}
