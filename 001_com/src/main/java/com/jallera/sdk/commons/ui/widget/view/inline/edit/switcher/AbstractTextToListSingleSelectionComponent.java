/*
 * Switcher from a text label to a single-selection list. The value is the selected key, the read
 * text shows the selected label, and cancel selects the option whose label matches the read text.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.list.CtlAbstractListSingleComponent;

public abstract class AbstractTextToListSingleSelectionComponent<R extends CtlText, W extends CtlAbstractListSingleComponent> extends AbstractSwitcher<String, R, W> {

    public AbstractTextToListSingleSelectionComponent(R readWidget, W writeWidget) {
        super(readWidget, writeWidget);
    }

    @Override
    public String getValue() {
        // The cast assumes the list's keys are strings; any other key type throws
        // ClassCastException.
        return (String) this.writeWidget.getSelectedKey();
    }

    @Override
    public void updateWidgets() {
        // Copies the label, not the key, so the read text shows what the user picked.
        readWidget.setText(writeWidget.getSelectedLabel());
    }

    @Override
    public void cancel() {
        // Restores the selection by label. With duplicate labels, which option gets selected is up
        // to the list widget.
        writeWidget.setSelectedLabel(readWidget.getText());
    }

}
