package com.galtefen.vdoc.core.helpers;

/** Stand-in for the host's ConfigurationHelper. */
public class ConfigurationHelper {

	public static String getString(String key) {
		return System.getProperty(key);
	}
}
