package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.CtlTextBox;

/**
 * TextToTextBoxSwitcher component.
 */
public class TextToTextBoxSwitcher extends BaseTextToTextSwitcher<CtlTextBox> {
    /**
     * Instantiates a new TextToTextBoxSwitcher.
     *
     * @param firstWidget the first widget
     * @param secondWidget the second widget
     */
    public TextToTextBoxSwitcher(CtlText firstWidget, CtlTextBox secondWidget) {
        super(firstWidget, secondWidget);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher.BaseTextToTextSwitcher#setValue(java.lang.Object)
     */
    @Override
    public void setValue(String value) {
        this.readWidget.setText(value);
        this.writeWidget.setLabel(value);
    }
}
