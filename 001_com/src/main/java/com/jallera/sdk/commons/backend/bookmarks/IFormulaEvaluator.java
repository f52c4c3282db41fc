package com.jallera.sdk.commons.backend.bookmarks;

/**
 * Evaluates a formula string against a context object. An overload passes extra arguments, and the
 * prefix has a getter and setter.
 */
public interface IFormulaEvaluator {
    /**
     * @param context Object
     * @param formula String
     * @return Object
     */
    Object evaluate(final Object context, final String formula);

    /**
     * @param context Object
     * @param formula String
     * @param arguments Object[]
     * @return Object
     */
    Object evaluate(final Object context, final String formula, final Object...arguments);
   
    /**
     * @return String
     */
    String getPrefix();
    
    /**
     * setPrefix.
     * @param prefix String
     */
    void setPrefix(final String prefix);
}
