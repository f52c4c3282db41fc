package com.galtefen.vdp.utils;

/** Stand-in for the host's StringUtils. */
public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}
}
