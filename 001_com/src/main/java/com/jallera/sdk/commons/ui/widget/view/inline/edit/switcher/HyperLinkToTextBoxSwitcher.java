/*
 * Switcher between a hyperlink, whose label is a CtlText, and a text box.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlHyperLink;
import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;

public class HyperLinkToTextBoxSwitcher extends AbstractToTextSwitcher<CtlHyperLink,CtlTextBox>{


    public HyperLinkToTextBoxSwitcher(CtlHyperLink readWidget, CtlTextBox writeWidget) {
        super(readWidget, writeWidget);
    }

    @Override
    public void setValue(String value) {
        // The hyperlink's label is a widget, so each value is wrapped in a new CtlText; the old
        // label object is replaced, not updated.
        readWidget.setLabel(new CtlText(value));
        writeWidget.setLabel(value);
    }

    @Override
    public void updateWidgets() {
        readWidget.setLabel(new CtlText(getValue()));
    }

    @Override
    public void cancel() {
        // Reads the text out of the current label widget; after setValue or updateWidgets this is
        // the last accepted string.
        writeWidget.setLabel(readWidget.getLabel().getText());
    }
}
