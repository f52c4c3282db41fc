/*
 * Switcher from a text to a combo box, with a selection made by label.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlComboBox;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

public class TextToComboBoxSwitcher extends AbstractTextToListSingleSelectionComponent<CtlText,CtlComboBox>  {

    public TextToComboBoxSwitcher(CtlText readWidget, CtlComboBox writeWidgets) {
        super(readWidget, writeWidgets);
    }

    @Override
    public void setValue(String value) {
        readWidget.setText(value);
        // Selects by label only. A value with no matching option leaves the selection as the combo
        // box decides, while the text still shows the value.
        writeWidget.setSelectedLabel(value);
    }

    @Override
    public void updateWidgets() {
        // With no option selected, the combo's empty-value text (if set) is shown; otherwise the
        // read text takes the selected label.
        if (writeWidget.getSelectedOption() == null && writeWidget.getEmptyValue() != null) {
            readWidget.setText(writeWidget.getEmptyValue());
        } else {
            super.updateWidgets();
        }
    }

}
