package com.galtefen.vdoc.sdk.utils;

/** Stand-in for the host's HTMLUtils. */
public class HTMLUtils {

	public static String getJSString(String value) {
		return com.galtefen.vdp.utils.HTMLUtils.getJSString(value);
	}
}
