/*
 * IUpdatable over a workflow resource. beforeUpdate gets a workflow module and reloads the
 * resource by its protocol URI. Values, saves and transactions then act on that reloaded copy
 * through that module, until afterUpdate releases the module. Callers must keep this order,
 * because the module field is null before beforeUpdate.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.impl;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IUpdatable;

public class ResourceUpdatable implements IUpdatable<IResource> {

    protected IResource resource;

    /**
     * Set only in beforeUpdate; the transaction methods depend on it.
     */
    protected IWorkflowModule workflowModule;

    public ResourceUpdatable(IResource resource) {
        this.resource = resource;
    }


    @Override
    public void beforeUpdate() {
        workflowModule = Modules.getWorkflowModule();

        try {
            // Replaces the constructor's resource with the current stored one; a ModuleException
            // becomes an IllegalStateException and leaves the old resource in place.
            this.resource = (IResource) workflowModule.getElementByProtocolURI(resource.getProtocolURI());

        } catch (ModuleException e) {
            throw new IllegalStateException(e);
        }

    }

    @Override
    public void setValue(String tag, Object value) {
        // Passes the value straight to the resource, with no validation and no
        // ValidationException.
        resource.setValue(tag, value);
    }

    @Override
    public Object getValue(String tag) {
        return resource.getValue(tag);
    }

    @Override
    public void save(IContext context) {
        resource.save(context);
    }

    @Override
    public void afterUpdate() {
        // Releases the module from the last beforeUpdate; calling it without one passes null to
        // releaseModule.
        Modules.releaseModule(workflowModule);
    }

    @Override
    public IResource getInternalObject() {
        return resource;
    }

    @Override
    public IReport beginTransaction() {
        return workflowModule.beginTransaction();
    }

    @Override
    public void commitTransaction() {
        workflowModule.commitTransaction();
    }

    @Override
    public void rollbackTransaction() {
        workflowModule.rollbackTransaction();
    }

    @Override
    public boolean isTransactionActive() {
        return workflowModule.isTransactionActive();
    }
}
