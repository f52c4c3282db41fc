/*
 * Hooks run around an update of an IUpdatable for one view model item; beforeUpdate may throw
 * ValidationException.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces;

import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.exception.ValidationException;

public interface UpdateableListener<T extends IUpdatable<?>> {

    void beforeUpdate(T updatable, ViewModelItem item) throws ValidationException;

    void afterUpdate(T updatable, ViewModelItem item);

}
