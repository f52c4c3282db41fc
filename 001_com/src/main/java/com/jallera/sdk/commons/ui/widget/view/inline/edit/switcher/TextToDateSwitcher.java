package com.jallera.sdk.commons.ui.widget.view.inline.edit.switcher;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlDate;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextToDateSwitcher extends AbstractSwitcher<Date, CtlText, CtlDate> {

    private static Logger LOG = Logger.getLogger(TextToDateSwitcher.class);

    /** The read text's pattern in setValue, which cancel reads back. */
    private static final String READ_PATTERN = "dd/MM/yyyy HH:mm";

    public TextToDateSwitcher(CtlText readWidget, CtlDate writeWidget) {
        super(readWidget, writeWidget);
    }

    @Override
    public Date getValue() {
        return writeWidget.getDate();
    }

    @Override
    public void setValue(Date value) {
        // Pattern day/month/year hours:minutes, zero-padded to two digits except the four-digit
        // year.
        readWidget.setText(new SimpleDateFormat(READ_PATTERN).format(value));
        writeWidget.setDate(value);
    }

    @Override
    public void updateWidgets() {
        // Shows the date widget's own string form, not the pattern used in setValue.
        readWidget.setText(writeWidget.getStrDate());
    }

    @Override
    public void cancel() {
        // The read text is in setValue's pattern or, after updateWidgets, in the navigator's short
        // date format, which has no time and so never parses with that pattern. Empty text (no
        // date) clears the date. If the text does not parse, the error is logged and the widget
        // keeps its current date.
        DateFormat format =
                Navigator.getNavigator().getDefaultFormatService().getShortDateFormat();
        Date date = new SimpleDateFormat(READ_PATTERN).parse(readWidget.getText(), new ParsePosition(0));

        try {
            writeWidget.setDate(date != null || readWidget.getText().isEmpty() ? date : format.parse(readWidget.getText()));
        } catch (ParseException e) {
            LOG.error(e);
        }
    }


}
