package com.galtefen.vdp.localization.structures;

import com.galtefen.vdocportal.translation.services.TranslationServiceAccess;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's LocalizationMap: the labels of a language are read, when first asked, from every
 * "labels/labels_&lt;language&gt;.properties" (UTF-8) on the class path; an unknown key answers the key itself.
 */
public class LocalizationMap {

	private static final Map<String, Map<String, String>> STRINGS = new ConcurrentHashMap<String, Map<String, String>>();
	private static volatile String defaultLocal = TranslationServiceAccess.getDefaultLanguage();

	private static Map<String, String> strings(String language) {
		return STRINGS.computeIfAbsent(language, LocalizationMap::load);
	}

	private static Map<String, String> load(String language) {
		Map<String, String> strings = new ConcurrentHashMap<String, String>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> files = (loader != null ? loader : LocalizationMap.class.getClassLoader()).getResources("labels/labels_" + language + ".properties");
			while (files.hasMoreElements()) {
				Properties properties = new Properties();
				try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
					properties.load(reader);
				}
				for (String key : properties.stringPropertyNames()) {
					strings.put(key, properties.getProperty(key));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return strings;
	}

	public static void putString(String language, String key, String value) {
		strings(language).put(key, value);
	}

	public static String getDefaultLocal() {
		return defaultLocal;
	}

	public static boolean keyExists(String key, String language) {
		return key != null && language != null && strings(language).containsKey(key);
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
			text = strings(language).get(key);
		} else if (keyExists(key, defaultLocal)) {
			text = strings(defaultLocal).get(key);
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
