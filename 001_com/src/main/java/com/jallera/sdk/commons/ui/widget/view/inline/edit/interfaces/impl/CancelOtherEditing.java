/*
 * Before one inline-edit button starts editing, walks every item of the view's list. Any other
 * button still in write mode is set back by calling cancel. Buttons are found either directly as
 * row values or one level down, among the widgets of a Container value. Deeper nesting is not
 * searched.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.impl;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.CtlListView;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.CtlInlineEditButton;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.enums.InlineEditMode;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IBeforeEditing;

import java.util.List;
import java.util.Map;

public class CancelOtherEditing implements IBeforeEditing {

    private static Logger LOG = Logger.getLogger(CancelOtherEditing.class);

    /**
     * Supplies the list whose rows are scanned.
     */
    protected CtlAbstractView view;

    /**
     * The button that is starting to edit; it is the only one left open.
     */
    protected CtlInlineEditButton currentButton;

    public CancelOtherEditing(CtlAbstractView view, CtlInlineEditButton currentButton) {
        this.view = view;
        this.currentButton = currentButton;
    }

    @Override
    public void beforeEditing() {
        List<CtlListView.Item> itemList = view.getListView().getItems();

        for (CtlListView.Item item : itemList) {
            // The values map is raw, so each entry is cast. Only the value is used; the tag is
            // ignored.
            for (Object entriesObject : item.getViewModelItem().getValues().entrySet()) {
                Map.Entry<String,Object> entries = (Map.Entry<String, Object>) entriesObject;
                Object value = entries.getValue();
                // Called for every value. It does nothing unless the value is a button.
                cancelButton(value);
                if (value instanceof Container) {
                    Container container = (Container) entries.getValue();
                    // Only direct children of the container are checked, not containers nested
                    // inside it.
                    for (IWidget iWidget : container.getWidgets()) {
                        cancelButton(iWidget);
                    }
                }
            }
        }
    }

    private void cancelButton(Object value) {
        // Non-button values and null fall through without effect.
        if (value instanceof CtlInlineEditButton) {
            CtlInlineEditButton button = (CtlInlineEditButton) value;
            // a szerkesztesbe hozo gomb maradjon szerkesztesiben
            if (!button.equals(currentButton)) {
                // Buttons already in read mode are left alone, so cancel never runs on a control
                // that is not editing.
                if (button.getInlineEditMode().equals(InlineEditMode.write)) {
                    button.cancel();
                }
            }
        }
    }
}
