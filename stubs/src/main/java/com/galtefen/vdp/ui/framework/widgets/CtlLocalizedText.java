package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdp.localization.structures.LocalizationMap;

/** Stand-in for the host's CtlLocalizedText: the text of a localization key, in the navigator's language. */
public class CtlLocalizedText extends CtlText {

	private final String key;
	private final String[] params;

	public CtlLocalizedText(String key, String... params) {
		this.key = key;
		this.params = params;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text != null ? text : LocalizationMap.getString(key, getLanguage(), params);
	}
}
