package com.galtefen.vdp.ui.framework.widgets.list;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.widgets.CtlInputWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for the host's CtlAbstractListSingleComponent: options of which one (or none) is selected. */
public abstract class CtlAbstractListSingleComponent extends CtlInputWidget {

	private final List<Option> options = new ArrayList<Option>();
	private Option selectedOption;
	private String emptyValue;

	public Option addOption(Object key, String label) {
		Option option = new Option(key, label);
		options.add(option);
		return option;
	}

	public List<Option> getOptions() {
		return options;
	}

	public Option getSelectedOption() {
		return selectedOption;
	}

	public Object getSelectedKey() {
		return selectedOption == null ? null : selectedOption.getKey();
	}

	public String getSelectedLabel() {
		return selectedOption == null ? null : selectedOption.getLabel();
	}

	/** Selects the first option with this key; none when no option has it. */
	public void setSelectedKey(Object key) {
		Option found = null;
		for (Option option : options) {
			if (Objects.equals(option.getKey(), key)) {
				found = option;
				break;
			}
		}
		select(found);
	}

	/** Selects the first option with this label; none when no option has it. */
	public void setSelectedLabel(String label) {
		Option found = null;
		for (Option option : options) {
			if (Objects.equals(option.getLabel(), label)) {
				found = option;
				break;
			}
		}
		select(found);
	}

	private void select(Option option) {
		Object old = getSelectedKey();
		selectedOption = option;
		fireChange(old, getSelectedKey());
	}

	public String getEmptyValue() {
		return emptyValue;
	}

	public IWritable render() {
		StringBuilder sb = new StringBuilder("<select" + inputAttributes() + ">");
		if (emptyValue != null) sb.append("<option value=\"\">").append(escape(emptyValue)).append("</option>");
		for (int i = 0; i < options.size(); i++) {
			sb.append("<option value=\"").append(i).append('"').append(options.get(i) == selectedOption ? " selected=\"selected\"" : "").append('>')
					.append(escape(options.get(i).getLabel())).append("</option>");
		}
		return html(sb.append("</select>").toString());
	}

	/** One option: a key and its label. */
	public static class Option implements Serializable {

		private final transient Object key;
		private final String label;

		public Option(Object key, String label) {
			this.key = key;
			this.label = label;
		}

		public Object getKey() {
			return key;
		}

		public String getLabel() {
			return label;
		}
	}
}
