/*
 * Links a read widget and an input widget around one value of type T. setValue fills both,
 * updateWidgets shows the edited value, and cancel resets the input.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces;

import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.widgets.CtlInputWidget;

public interface IInlineEditSwitcher<T,R extends Widget,W extends CtlInputWidget> {

    public T getValue();

    public void setValue(T value);

    public R getReadWidget();

    public W getWriteWidget();

    public void updateWidgets();

    public void cancel();

}
