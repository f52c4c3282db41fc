package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdp.ui.framework.widgets.CtlRadioGroup;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

/**
 * A switcher component around {@link CtlText} and {@link CtlRadioGroup}.
 */
public class TextToRadioGroupSwitcher extends AbstractTextToListSingleSelectionComponent<CtlText, CtlRadioGroup> {
    
    /**
     * Instantiates a new Text to Radio Group switcher.
     *
     * @param readWidget
     *            the read widget
     * @param writeWidget
     *            the write widget
     */
    public TextToRadioGroupSwitcher(CtlText readWidget, CtlRadioGroup writeWidget) {
        super(readWidget, writeWidget);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher.AbstractTextToListSingleSelectionComponent#setValue(java.lang.Object)
     */
    @Override
    public void setValue(String value) {
        this.readWidget.setText(value);
        this.writeWidget.setSelectedLabel(value);
    }
    
}
