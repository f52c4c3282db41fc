/*
 * Switcher whose input is a text box; the value is the box's current label text.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;

public abstract class AbstractToTextSwitcher<R extends Widget,W extends CtlTextBox> extends AbstractSwitcher<String,R,W> {

    public AbstractToTextSwitcher(R readWidget, W writeWidget) {
        super(readWidget, writeWidget);

    }

    @Override
    public String getValue() {
        // Reads the input widget, so unsaved typing counts as the value.
        return writeWidget.getLabel();
    }

}
