package com.galtefen.vdoc.core.helpers;

/** Stand-in for the host's TableHelper. */
public class TableHelper {

	/** The name with letters and digits only, as table and column names are made: "sys_User" gives "sysUser". */
	public static String removeInvalidCharacters(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(name.length());
		for (char c : name.toCharArray()) {
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
