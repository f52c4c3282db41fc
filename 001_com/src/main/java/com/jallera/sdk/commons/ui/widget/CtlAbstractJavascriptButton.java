package com.jallera.sdk.commons.ui.widget;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.utils.HTMLUtils;
import com.galtefen.vdp.ui.framework.components.listeners.ActionListener;
import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.galtefen.vdp.ui.framework.widgets.CtlLocalizedText;
import com.galtefen.vdp.ui.framework.widgets.INamedWidget;
import com.jallera.sdk.commons.utils.WidgetUtils;

/**
 * Abstract class helping generate javascript button with ability to stop execution and run server side code.
 * The constructor adds the listener returned by the abstract <code>getButtonActionListener()</code> method to the button.
 * The javascript run before the server side click is returned by the abstract <code>getJSBefore()</code> method.
 * The <code>manualOnClickServer</code> flag, set by <code>setManualOnClickServer(boolean manualOnClickServer)</code>,
 * is passed to the template to control how the server side OnClick is triggered.
 */
public abstract class CtlAbstractJavascriptButton extends Widget implements INamedWidget {

    /** The name of the widget */
    protected String name;

    protected String label;

    protected CtlButton button;

    protected boolean manualOnClickServer = false;

    /**
     * Creates a new CtlAbstractJavascriptButton with a specific name and label.
     * @param name The name to assign to the widget
     * @param label Button label
     */
    public CtlAbstractJavascriptButton(String name, String label) {
        this.name = name;
        this.label = label;
        // The inner button shares this widget's name, and its URL calls a page function named
        // after it. For example, the name "save" gives "javascript:jsBeforesave();". The name must
        // therefore be usable inside a JavaScript identifier.
        button = new CtlButton(name);
        button.setLabel(new CtlLocalizedText(label));
        button.setUrl("javascript:jsBefore"+name+"();");
        // This abstract method runs from the constructor, before any subclass constructor body, so
        // implementations must not rely on subclass fields.
        button.addActionListener(getButtonActionListener());
    }

    /**
     * Get javascript content that will be executed before triggering server click event.
     * @return
     */
    protected abstract String getJSBefore();

    /***
     * Get ActionListener that will be triggered when button clicked
     * @return
     */
    protected abstract ActionListener getButtonActionListener();

    /**
     * Rendering content
     * @return
     * @throws RenderException
     */
    public IWritable render() throws RenderException {
        TemplateWriter tw = WidgetUtils.getTemplateWriter("CtlAbstractJavascriptButton.htm");

        tw.setEntry("jsbefore", getJSBefore());

        //spécial pour le gadget
        final String triggerWidgetId = getNavigator().registerWidget(button);
        // The fire message targets the id returned when the button was registered. setTimeout with
        // 0 runs it only after the current script has finished.
        tw.setEntry("onclickserver", "setTimeout(\""+HTMLUtils.getJSString(buildFireMessage(triggerWidgetId, "", false, false))+"\",0);");
        // This is read at render time, so setManualOnClickServer must be called before render to
        // take effect.
        tw.setEntry("manualOnClickServer", Boolean.toString(manualOnClickServer));

        tw.setEntry("button", button.render());
        tw.setEntry("buttonName", button.getName());

        return tw;
    }



    public CtlButton getButton(){
        return button;
    }

    public String getName(){
        return name;
    }

    /**
     * Sets whether the server side OnClick is triggered manually.
     * @param manualOnClickServer
     */
    public void setManualOnClickServer(boolean manualOnClickServer) {
        this.manualOnClickServer = manualOnClickServer;
    }

}
