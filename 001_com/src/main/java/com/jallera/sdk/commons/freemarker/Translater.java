/*
 * Looks up static strings through the portal module, either in a fixed locale or, when none is
 * set, through the module's locale-less lookup. As an FMSerializable, it is exposed to freemarker
 * as a bean model, so templates can call translate with up to three string parameters.
 */
package com.jallera.sdk.commons.freemarker;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdocportal.translation.services.TranslationServiceAccess;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class Translater implements FMSerializable {

	protected Locale locale;
	protected IPortalModule portalModule;

	public Translater(Locale locale) {
		this.locale = locale;
		portalModule = Modules.getPortalModule();
	}

	public Translater(String language) {
		// Builds a language-only locale, so "de" gives a locale with no country.
		this(new Locale(language));
	}

	/**
	 * Use the logged user language.<br/>
	 * If the user has no language, use the default language
	 */
	public Translater() {
		// When no user is logged on, locale stays null, and every translate call then uses the
		// locale-less getStaticString overloads.
		portalModule = Modules.getPortalModule();
		if (portalModule.getLoggedOnUser() != null) {
			// A user with a null or empty language falls back to the translation service's default
			// language.
			if (StringUtils.isEmpty(portalModule.getLoggedOnUser().getLanguage())) {
				locale = new Locale(TranslationServiceAccess.getDefaultLanguage());
			} else {
				this.locale = new Locale(portalModule.getLoggedOnUser().getLanguage());
			}
		}
	}

	public String translate(String key) {
		if (locale == null) {
			return portalModule.getStaticString(key);
		} else {
			return portalModule.getStaticString(key, locale);
		}
	}

	public String translate(String key, String param) {
		if (locale == null) {
			return portalModule.getStaticString(key, param);
		} else {
			return portalModule.getStaticString(key, locale, param);
		}
	}

	public String translate(String key, String param1, String param2) {
		if (locale == null) {
			return portalModule.getStaticString(key, param1, param2);
		} else {
			return portalModule.getStaticString(key, locale, param1, param2);
		}

	}

	public String translate(String key, String param1, String param2, String param3) {
		if (locale == null) {
			return portalModule.getStaticString(key, param1, param2, param3);
		} else {
			return portalModule.getStaticString(key, locale, param1, param2, param3);
		}

	}

}
