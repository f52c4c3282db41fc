/*
 * Accepts properties of type code 6 whose element type is -1, copying the value as is.
 */
package com.jallera.sdk.commons.utils.copy.properties.strategies.simple;

public class PeriodPropertyCopyStrategy extends AbstractSimplePropertyCopyStrategy {

    @Override
    protected int getSupportedPropertyType() {
        return 6;
    }

}
