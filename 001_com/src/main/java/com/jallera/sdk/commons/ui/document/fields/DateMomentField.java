/*
 * Date field that, when read-only and holding a date, renders through a custom moment.js control
 * template; otherwise it uses the standard date rendering. The template receives a unique id, the
 * logged-on user's language and the date as epoch milliseconds. The pattern comes from the
 * constructor or the descriptor's "format" attribute, and initFormat turns it into the
 * SimpleDateFormat used by render.
 */
package com.jallera.sdk.commons.ui.document.fields;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.core.document.fields.DateField;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.DateInputComponent;
import com.jallera.sdk.commons.utils.DependencyUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

public class DateMomentField extends DateField {
    private static final Logger LOG = Logger.getLogger(DateMomentField.class);

    protected DateFormat dateFormat;

    protected String format;

    public DateMomentField() {
        this("");
        initFormat();

    }

    public DateMomentField(String format) {
        this.format = format;
        initFormat();

    }

    @Override
    public void init(IAbstractField abstractField, Element descriptionElement) {
        super.init(abstractField, descriptionElement);
        // A missing "format" attribute yields an empty string here, which makes initFormat pick
        // the default pattern.
        this.format = descriptionElement.getAttribute("format");
        initFormat();

        ((CtlAbstractNavigation) getNavigator().getCurrentNavigation()).addScriptDependency("/resources/addons/VDocSDKCommons/momentjs/moment.js");
    }

    private void initFormat() {

        // With no pattern given, the default depends on whether the input component shows time:
        // "yyyyMMddHHmm" if it does, "yyyyMMdd" if not.
        if (StringUtils.isEmpty(this.format)) {
            DateInputComponent dateInputComponent = (DateInputComponent) getInputComponent();
            if (dateInputComponent.isDisplayTime()) {
                format = "yyyyMMddHHmm";
            } else {
                format = "yyyyMMdd";
            }
        }

        dateFormat = new SimpleDateFormat(format);
    }

    public IWritable render() throws RenderException {
        if (!isEditable() && getDate() != null) {
            IPortalModule portalModule = Modules.getPortalModule();
            try {
                DependencyUtils.addScriptDependency(((CtlAbstractNavigation) getNavigator().getCurrentNavigation()), "/resources/addons/VDocSDKCommons/momentjs/moment.js");
                TemplateWriter tw = getCtrlTemplateWriter("../custom/controls/CtlDateMoment.htm");
                // Current milliseconds plus ten random letters give each rendered control its own
                // id, so several such fields on one page do not clash.
                tw.setEntry("uniqueId", System.currentTimeMillis() + RandomStringUtils.randomAlphabetic(10));
                tw.setEntry("locale", portalModule.getLoggedOnUser().getLanguage());

                // Formatting and then parsing cuts the date to the pattern's precision: with
                // "yyyyMMdd", 14:30 on a given day becomes that day's midnight in the default time
                // zone, and that is the millisecond value sent.
                String dateString = dateFormat.format(getDate());
                try {
                    Date date = dateFormat.parse(dateString);
                    tw.setEntry("date", String.valueOf(date.getTime()));
                } catch (ParseException e) {
                    LOG.error(e);
                }
                return tw;
            } finally {
                Modules.releaseModule(portalModule);
            }
        } else {
            return super.render();
        }
    }
}
