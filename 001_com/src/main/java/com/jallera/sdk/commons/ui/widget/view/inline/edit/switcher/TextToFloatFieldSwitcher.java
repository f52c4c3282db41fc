/*
 * Pairs a read-only text widget with a float input field for inline editing. getValue reads the
 * float from the input field, updateWidgets copies that float into the displayed text, and cancel
 * restores the input field from the displayed text. The displayed text is therefore the value a
 * cancel returns to, so updateWidgets has to run after an accepted edit for a later cancel to keep
 * it.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.core.document.fields.FloatField;
import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseFieldComponent;
import com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher;

import java.util.Objects;

/**
 * TextToFloatFieldSwitcher Class.
 */
public class TextToFloatFieldSwitcher extends BaseFieldComponent implements IInlineEditSwitcher<Float, CtlText, FloatField> {
    private static final Logger LOG = Logger.getLogger(TextToFloatFieldSwitcher.class);
    
    protected final CtlText readWidget;
    protected final FloatField writeWidget;
    
    /**
     * Instantiates a new Text to Float Field switcher.
     *
     * @param firstWidget
     *            the first widget
     * @param secondWidget
     *            the second widget
     */
    public TextToFloatFieldSwitcher(CtlText firstWidget, FloatField secondWidget) {
        super();
        // The text widget is the read view and the float field is the write view; getReadWidget
        // and getWriteWidget return them unchanged.
        this.readWidget = firstWidget;
        this.writeWidget = secondWidget;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher#getValue()
     */
    @Override
    public Float getValue() {
        return this.writeWidget.getFloatValue();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Float value) {
        // Objects.toString maps null to an empty string, so a null value clears both widgets,
        // while 2.5f is shown as "2.5".
        this.readWidget.setText(Objects.toString(value, ""));
        this.writeWidget.setLabel(Objects.toString(value, ""));
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher#getReadWidget()
     */
    @Override
    public CtlText getReadWidget() {
        return this.readWidget;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher#getWriteWidget()
     */
    @Override
    public FloatField getWriteWidget() {
        return this.writeWidget;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher#updateWidgets()
     */
    @Override
    public void updateWidgets() {
        // Mirrors the input field's current float into the displayed text, so 3.0f becomes "3.0"
        // and null becomes an empty string.
        this.readWidget.setText(this.getValue() != null ? Float.toString(this.getValue()) : ""); 
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jallera.sdk.commons.ui.widget.view.inline.edit.interfaces.IInlineEditSwitcher#cancel()
     */
    @Override
    public void cancel() {
        // Empty displayed text restores null; otherwise the text must parse with Float.valueOf, so
        // "3.0" gives 3.0f and non-numeric text throws NumberFormatException.
        this.writeWidget.setFloatValue(this.readWidget.getText().isEmpty() ? null : Float.valueOf(this.readWidget.getText()));
    }
    
    protected void initAdditionalParameters() {
    }
    
    public boolean isEmpty() {
        return false;
    }
    
    public Object getValidationObject() {
        return null;
    }
    
    public void updateValue() {
    }
    
    public void updateControl() {
    }
    
    public IWritable render() throws RenderException {
        return null;
    }
}
