/*
 * Switcher from a text to an autocomplete list, with the string label used both as the value and
 * as the list's input text.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.widgets.CtlAutocompleteList;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

public class TextToAutocompleteListSwitcher extends AbstractTextToListSingleSelectionComponent<CtlText, CtlAutocompleteList> {

    private static final Logger LOG = Logger.getLogger(TextToAutocompleteListSwitcher.class);

    public TextToAutocompleteListSwitcher(CtlText readWidget, CtlAutocompleteList writeWidgets) {
        super(readWidget, writeWidgets);
    }

    @Override
    public String getValue() {
        // Returns the selected key as a string, the same as the parent class.
        return super.getValue();
    }


    @Override
    public void setValue(String value) {
        // Null becomes the empty string, so all three widget calls below receive a non-null
        // string.
        if (value == null) {
            value = "";
        }
        this.readWidget.setText(value);
        this.writeWidget.setSelectedLabel(value);
        // Besides selecting by label, the typed text is also set, so the field shows the value
        // even if no option has that label.
        this.writeWidget.setValue(value);
    }


}
