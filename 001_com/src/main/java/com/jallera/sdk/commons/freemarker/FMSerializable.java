package com.jallera.sdk.commons.freemarker;

/**
 * Implementations of this interface are wrapped as bean models by
 * CustomObjectWrapper when used in a freemarker template.
 * <p>
 * <b>Tricky</b><br>
 * <ul>
 * <li>This interface is not used to tag serializable objects, but rather the one which need to be converted to FM
 * template
 * models</li>
 * <li>If you are lost, use BeansWrapper instead to convert your objects</li>
 * </ul>
 */
public interface FMSerializable {

}
