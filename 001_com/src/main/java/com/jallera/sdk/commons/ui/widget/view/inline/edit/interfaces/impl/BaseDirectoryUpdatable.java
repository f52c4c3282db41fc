/*
 * IUpdatable over a directory element. Between beforeUpdate and afterUpdate it holds a directory
 * module. Transactions go through that module, and saves go through the element it reloaded by
 * protocol URI. Calls must go in the order beforeUpdate, then the transaction and value calls,
 * then afterUpdate. Subclasses supply setValue and getValue for the element's fields.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.impl;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IUpdatable;

public abstract class BaseDirectoryUpdatable<T extends IProtocolSupport & IElement> implements IUpdatable<T> {

    protected T directoryObject;

    /**
     * Null until beforeUpdate runs, so any transaction method called earlier throws
     * NullPointerException.
     */
    protected IDirectoryModule directoryModule;

    public BaseDirectoryUpdatable(T directoryObject) {
        this.directoryObject = directoryObject;
    }

    @Override
    public void save(IContext context) {
        // Saves whatever element the field holds, which is the reloaded one once beforeUpdate has
        // run.
        directoryObject.save(context);
    }

    @Override
    public T getInternalObject() {
        return directoryObject;
    }

    @Override
    public IReport beginTransaction() {
        return directoryModule.beginTransaction();
    }

    @Override
    public void commitTransaction() {
        directoryModule.commitTransaction();
    }

    @Override
    public void rollbackTransaction() {
        directoryModule.rollbackTransaction();
    }

    @Override
    public boolean isTransactionActive() {
        return directoryModule.isTransactionActive();
    }

    @Override
    public void beforeUpdate() {
        // Each call gets a new module. A later afterUpdate releases only the module held at that
        // time.
        directoryModule = Modules.getDirectoryModule();

        try {
            // The element is fetched again by its protocol URI, so the edit works on the stored
            // state rather than on the instance passed to the constructor.
            directoryObject = (T) directoryModule.getElementByProtocolURI(directoryObject.getProtocolURI());

        } catch (ModuleException e) {
            // A failed lookup becomes an unchecked exception, and the old element stays in place.
            throw new IllegalStateException(e);
        }

    }

    @Override
    public void afterUpdate() {
        Modules.releaseModule(directoryModule);
    }
}
