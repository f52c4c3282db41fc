/*
 * Base for switchers that keep their read and input widgets fixed from construction. Subclasses
 * add how a value is written to both widgets and how it is read back.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.widgets.CtlInputWidget;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher;

public abstract class AbstractSwitcher<T, R extends Widget, W extends CtlInputWidget> implements IInlineEditSwitcher<T, R, W> {

    /**
     * Final, so a switcher stays bound to one pair of widgets for its whole life.
     */
    protected final R readWidget;

    protected final W writeWidget;


    public AbstractSwitcher(R readWidget,W writeWidget) {
        this.readWidget = readWidget;
        this.writeWidget = writeWidget;
    }


    @Override
    public R getReadWidget() {
        return readWidget;
    }

    @Override
    public W getWriteWidget() {
        return writeWidget;
    }
}
