package com.galtefen.vdocportal.translation.services;

/** Stand-in for the host's TranslationServiceAccess. */
public class TranslationServiceAccess {
	public static final String DEFAULT_LANGUAGE_PROPERTY = "vdoc.default.language";

	public static String getDefaultLanguage() {
		return System.getProperty(DEFAULT_LANGUAGE_PROPERTY, "en");
	}
}
