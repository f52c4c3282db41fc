package com.jallera.sdk.commons.ui.widget.view.inline.edit.wrapper;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.validators.BaseValidator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * A wrapper around a VDocNG validator.
 * 
 * @param <T>
 *            the type of validator
 */
public class ValidatorWrapper<T> {
    private static final Logger LOG = Logger.getLogger(ValidatorWrapper.class);
    
    protected final String name;
    protected final BaseValidator<T> validator;
    protected final List<String> param = new ArrayList<>();
    
    /**
     * Instantiates a new validator wrapper.
     *
     * @param name
     *            the label of the error message to display when validating that rule
     * @param validator
     *            the validator
     * @param param
     *            additional parameters for the validator
     */
    public ValidatorWrapper(String name, BaseValidator<T> validator, List<String> param) {
        this.name = name;
        Validate.notEmpty(name);
        this.validator = validator;
        Validate.notNull(validator);
        if (param != null) {
            this.param.addAll(param);
        }
        
    }
    
    /**
     * Validate.
     *
     * @param value
     *            the value
     * @return true, if successful
     */
    public boolean validate(T value) {
        return this.validator.validate(value, this.param);
    }
    
    /**
     * Gets the error message.
     *
     * @param language
     *            the language
     * @return the error message
     */
    public String getErrorMessage(String language) {
        String message = "";
        try {
            String label = "sys.validator." + this.name + ".error";
            Method getErrorMessageMethod = BaseValidator.class.getMethod("getErrorMessage", String.class, List.class, String.class);
            message = (String)getErrorMessageMethod.invoke(validator, label, this.param, language);
        }
        // Fall back to the signature without a label key
        catch (NoSuchMethodException | SecurityException e) {
            try {
                Method getErrorMessageMethod = BaseValidator.class.getMethod("getErrorMessage", List.class, String.class);
                message = (String)getErrorMessageMethod.invoke(validator, this.param, language);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
                LOG.error("Error in ValidatorWrapper.getErrorMessage method : " + e1.getClass() + " - " + e1.getMessage(), e1);
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            LOG.error("Error in ValidatorWrapper.getErrorMessage method : " + e.getClass() + " - " + e.getMessage(), e);
        }
        
        
        
        return message;
    }
    
}
