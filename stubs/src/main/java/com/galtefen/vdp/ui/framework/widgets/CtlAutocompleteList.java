package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.widgets.list.CtlAbstractListSingleComponent;

/** Stand-in for the host's CtlAutocompleteList: a text box to type in, with the options to pick from. */
public class CtlAutocompleteList extends CtlAbstractListSingleComponent {

	protected final CtlTextBox textbox = new CtlTextBox();

	/** The text typed in the box. */
	public void setValue(String value) {
		textbox.setLabel(value);
	}

	public IWritable render() throws RenderException {
		String listId = (getNavigator() == null ? String.valueOf(getSysname()) : getJavascriptId()) + "_list";
		StringBuilder sb = new StringBuilder("<input type=\"text\"" + inputAttributes() + attr("list", listId)
				+ attr("value", textbox.getLabel() != null ? textbox.getLabel() : getSelectedLabel() == null ? "" : getSelectedLabel()) + "/>");
		sb.append("<datalist").append(attr("id", listId)).append('>');
		for (Option option : getOptions()) sb.append("<option").append(attr("value", option.getLabel())).append("/>");
		return html(sb.append("</datalist>").toString());
	}
}
