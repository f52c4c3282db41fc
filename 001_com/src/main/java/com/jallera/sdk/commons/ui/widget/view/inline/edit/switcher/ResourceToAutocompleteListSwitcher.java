/*
 * Switcher between a text showing a resource's title and an autocomplete list whose key is the
 * resource itself. The value returned is the selected resource object.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.widgets.CtlAutocompleteList;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

public class ResourceToAutocompleteListSwitcher extends AbstractSwitcher<IResource, CtlText, CtlAutocompleteList> {

    private static final Logger LOG = Logger.getLogger(ResourceToAutocompleteListSwitcher.class);

    public ResourceToAutocompleteListSwitcher(CtlText readWidget, CtlAutocompleteList writeWidget) {
        super(readWidget, writeWidget);
    }

    @Override
    public void cancel() {
        // Reselects by the displayed title, so the result depends on the list matching that label.
        writeWidget.setSelectedLabel(readWidget.getText());
    }

    @Override
    public void setValue(IResource resource) {
        if (resource != null) {
            // The title comes from the resource's sys_Title field, cast to String.
            readWidget.setText((String) resource.getValue("sys_Title"));
            writeWidget.setSelectedKey(resource);
        } else {
            // A null resource clears both the text and the selection.
            readWidget.setText(null);
            writeWidget.setSelectedKey(null);
        }
    }

    @Override
    public void updateWidgets() {
        // With nothing selected and an empty-value text set, that placeholder is shown instead of
        // the selected label.
        if (writeWidget.getSelectedOption() == null && writeWidget.getEmptyValue() != null) {
            readWidget.setText(writeWidget.getEmptyValue());
        } else {
            readWidget.setText(this.writeWidget.getSelectedLabel());
        }
    }

    @Override
    public IResource getValue() {
        // The cast expects the list's keys to be the IResource objects set in setValue.
        return (IResource) writeWidget.getSelectedKey();
    }
}
