/*
 * Switcher between a plain text and a text box, both holding the same string.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;

public class BaseTextToTextSwitcher<W extends CtlTextBox> extends AbstractToTextSwitcher<CtlText,W> {

    public BaseTextToTextSwitcher(CtlText readWidget, W writeWidget) {
        super(readWidget, writeWidget);
    }


    @Override
    public void setValue(String value) {
        readWidget.setText(value);
        writeWidget.setLabel(value);
    }

    @Override
    public void updateWidgets() {
        // The read text takes the box's current content, so it is shown once editing is confirmed.
        readWidget.setText(getValue());
    }

    @Override
    public void cancel() {
        // The read text holds the last accepted value, so copying it back discards the edits.
        writeWidget.setLabel(readWidget.getText());
    }
}
