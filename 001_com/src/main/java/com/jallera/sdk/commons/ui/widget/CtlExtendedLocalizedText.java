/*
 * Localized text widget that first resolves a key with optional parameters in the default locale,
 * then replaces that text with the lookup in the language of the current navigator's execution
 * context; construction throws IllegalStateException when there is no navigator.
 */
package com.jallera.sdk.commons.ui.widget;

import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

public class CtlExtendedLocalizedText extends CtlText {

	private static final long serialVersionUID = 1L;

	public CtlExtendedLocalizedText(String key, String... params) {
		text = LocalizationMap.getString(key, LocalizationMap.getDefaultLocal(), params);
		Navigator navigator = Navigator.getNavigator();
		if (navigator == null) {
			throw new IllegalStateException("Don't have navigator");
		}
		text = LocalizationMap.getString(key, Navigator.getNavigator().getExecutionContext().getLocale().getLanguage(), params);
	}

}
