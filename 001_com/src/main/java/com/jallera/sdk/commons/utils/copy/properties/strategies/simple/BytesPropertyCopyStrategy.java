/*
 * Accepts properties of type code 5 whose element type is -1, copying the value as is.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.simple;

public class BytesPropertyCopyStrategy extends AbstractSimplePropertyCopyStrategy {

    @Override
    protected int getSupportedPropertyType() {
        return 5;
    }

}
