package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.CtlTextArea;

/**
 * TextToTextAreaSwitcher component.
 */
public class TextToTextAreaSwitcher extends BaseTextToTextSwitcher<CtlTextArea> {
    /**
     * Instantiates a new Text to Text Area switcher.
     *
     * @param firstWidget
     *            the first widget
     * @param secondWidget
     *            the second widget
     */
    public TextToTextAreaSwitcher(CtlText firstWidget, CtlTextArea secondWidget) {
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
