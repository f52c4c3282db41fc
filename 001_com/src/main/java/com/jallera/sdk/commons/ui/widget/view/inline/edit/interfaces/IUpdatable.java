/*
 * Wraps a stored object so a view row can read and write it by tag, save it and run a transaction.
 * In the implementations shown, beforeUpdate gets the module that the transaction methods use, so
 * it must come first, and afterUpdate releases that module.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.exception.ValidationException;

import javax.annotation.Nullable;

public interface IUpdatable<T> {

    /**
     * May refuse a value by throwing ValidationException.
     */
    public void setValue(String tag, Object value) throws ValidationException;

    @Nullable
    public Object getValue(String tag);


    public void save(IContext context);

    public T getInternalObject();

    public IReport beginTransaction();

    public void commitTransaction();

    public void rollbackTransaction();

    public boolean isTransactionActive();

    void beforeUpdate();

    void afterUpdate();

}
