package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.widgets.list.CtlAbstractListSingleComponent;

/** Stand-in for the host's CtlRadioGroup. */
public class CtlRadioGroup extends CtlAbstractListSingleComponent {

	public IWritable render() {
		StringBuilder sb = new StringBuilder("<span" + inputAttributes() + ">");
		for (int i = 0; i < getOptions().size(); i++) {
			Option option = getOptions().get(i);
			sb.append("<label><input type=\"radio\"").append(attr("name", name)).append(" value=\"").append(i).append('"')
					.append(option == getSelectedOption() ? " checked=\"checked\"" : "").append(isEditable() ? "" : " disabled=\"disabled\"").append("/>")
					.append(escape(option.getLabel())).append("</label>");
		}
		return html(sb.append("</span>").toString());
	}
}
