package com.jallera.sdk.commons.freemarker;

import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdp.ui.core.document.extensions.IGenerated;

import freemarker.ext.beans.BeanModel;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleObjectWrapper;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * Object wrapper that exposes FMSerializable, IElement and IGenerated objects
 * to freemarker templates as bean models.
 */
public class CustomObjectWrapper extends SimpleObjectWrapper {

    /**
     * This method has been overriden to wrap the supported types into a
     * BeanModel.
     */
    @Override
    protected TemplateModel handleUnknownType(Object obj) throws TemplateModelException {
        // Only these three types become bean models. Anything else falls back to
        // SimpleObjectWrapper, which raises TemplateModelException for types it cannot handle.
        if (obj instanceof FMSerializable || obj instanceof IElement || obj instanceof IGenerated) {
            // Uses the shared BEANS_WRAPPER, so bean exposure settings come from it, not from this
            // wrapper.
            return new BeanModel(obj, (BeansWrapper) ObjectWrapper.BEANS_WRAPPER);
        }
        // This method is open / protected, to allow you to override it,
        // so that it can take care of objects it doesn't understand.
        return super.handleUnknownType(obj);

    }

}
