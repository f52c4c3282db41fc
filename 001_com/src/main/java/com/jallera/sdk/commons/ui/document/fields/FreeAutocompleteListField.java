/*
 * Autocomplete list field that also accepts free text typed into its textbox; getFreeValue reads
 * that text back as the textbox label. render places the standard autocomplete output and a custom
 * "FreeAutocompleteListField.html" template in one container. When free text exists, the template
 * also gets that text and the textbox's JavaScript id. validate relaxes the standard check so that
 * free text can stand in for a chosen item.
 */
package com.jallera.sdk.commons.ui.document.fields;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdp.ui.core.document.fields.AutocompleteListField;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.template.Template;
import com.galtefen.vdp.ui.framework.template.TemplateFactory;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.ui.framework.widgets.WritableWidget;
import com.galtefen.vdp.utils.HTMLUtils;
import com.galtefen.vdp.utils.PathUtils;

public class FreeAutocompleteListField extends AutocompleteListField {

    private static Logger LOG = Logger.getLogger(FreeAutocompleteListField.class);

    public String getFreeValue() {
        // free value is stored in the textbox

        return getTextboxAutoComplete().getLabel();

    }

    @Override
    public IWritable render() throws RenderException {
        Container container = new Container(new FreeLayout());
        container.add(new WritableWidget(super.render()));

        TemplateWriter tw = getTemplateWriter("FreeAutocompleteListField.html");

        String existingFreeValue = getTextboxAutoComplete().getLabel();
        if (!StringUtils.isEmpty(existingFreeValue)) {
            // The free text is escaped as a JavaScript string before it goes into the template.
            tw.setEntry("currentFreeValue", HTMLUtils.getJSString(existingFreeValue));
            tw.setEntry("idAutocomplete", getTextboxAutoComplete().getJavascriptId());
        }
        container.add(new WritableWidget(tw));

        return container;
    }


    protected final TemplateWriter getTemplateWriter(String relativePath)
            throws RenderException {
        // Templates are looked up in the "custom/controls" folder under the default storage, with
        // the joined path normalized.
        Template template = TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_STORAGE
                + "/custom/controls/" + relativePath));
        return new TemplateWriter(template);
    }

    @Override
    public boolean validate(boolean prompt) {

        boolean notEmpty = true;
        // When prompt is false, notEmpty stays true, so the field always validates. When prompt is
        // true, it passes if either the standard check passes or the free text is non-empty.
        if (prompt) {
            notEmpty = StringUtils.isNotEmpty(getFreeValue());
        }
        return super.validate(prompt) || notEmpty;
    }
}
