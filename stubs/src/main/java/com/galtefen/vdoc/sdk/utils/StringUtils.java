package com.galtefen.vdoc.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's StringUtils. */
public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	public static boolean equals(String first, String second) {
		return first == null ? second == null : first.equals(second);
	}

	public static List<String> findNoRegEx(String text, String start, String end) {
		List<String> found = new ArrayList<String>();
		if (text == null || isEmpty(start) || isEmpty(end)) {
			return found;
		}
		int from = 0;
		while (true) {
			int begin = text.indexOf(start, from);
			if (begin < 0) {
				break;
			}
			int stop = text.indexOf(end, begin + start.length());
			if (stop < 0) {
				break;
			}
			found.add(text.substring(begin, stop + end.length()));
			from = stop + end.length();
		}
		return found;
	}
}
