/*
 * HTML text widget whose text is a localization key resolved with optional parameters: a
 * default-locale lookup is done first and then replaced by a lookup in the current navigator's
 * language, and construction throws IllegalStateException when no navigator is present.
 */
package com.jallera.sdk.commons.ui.widget;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlHtmlText;

public class CtlLocalizedHtmlText extends CtlHtmlText {

	private static Logger LOG = Logger.getLogger(CtlLocalizedHtmlText.class);

	public CtlLocalizedHtmlText(String key, String... params) {
		text = LocalizationMap.getString(key, LocalizationMap.getDefaultLocal(), params);

		Navigator navigator = Navigator.getNavigator();
		if (navigator == null) {
			throw new IllegalStateException("Don't have navigator");
		}
		text = LocalizationMap.getString(key, Navigator.getNavigator().getExecutionContext().getLocale().getLanguage(), params);
	}

}
