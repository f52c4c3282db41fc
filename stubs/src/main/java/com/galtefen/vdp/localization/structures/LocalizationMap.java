package com.galtefen.vdp.localization.structures;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's LocalizationMap. */
public class LocalizationMap {

	private static final Map<String, Map<String, String>> STRINGS = new ConcurrentHashMap<String, Map<String, String>>();
	private static volatile String defaultLocal = System.getProperty("vdoc.default.language", "en");

	public static void putString(String language, String key, String value) {
		STRINGS.computeIfAbsent(language, l -> new ConcurrentHashMap<String, String>()).put(key, value);
	}

	public static void setDefaultLocal(String language) {
		defaultLocal = language;
	}

	public static String getDefaultLocal() {
		return defaultLocal;
	}

	public static boolean keyExists(String key, String language) {
		if (key == null || language == null) {
			return false;
		}
		Map<String, String> strings = STRINGS.get(language);
		return strings != null && strings.containsKey(key);
	}

	public static String getString(String key, String language, String... parameters) {
		return getString(key, language, false, parameters);
	}

	public static String getString(String key, String language, boolean nullIfMissing, String... parameters) {
		if (key == null) {
			return null;
		}
		String text = null;
		if (keyExists(key, language)) {
			text = STRINGS.get(language).get(key);
		} else if (keyExists(key, defaultLocal)) {
			text = STRINGS.get(defaultLocal).get(key);
		} else if (nullIfMissing) {
			return null;
		} else {
			text = key;
		}
		return format(text, parameters);
	}

	public static String format(String text, String... parameters) {
		if (text == null || parameters == null) {
			return text;
		}
		String result = text;
		for (int i = 0; i < parameters.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(parameters[i]));
		}
		return result;
	}
}
