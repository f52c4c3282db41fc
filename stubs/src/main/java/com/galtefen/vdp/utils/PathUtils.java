package com.galtefen.vdp.utils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/** Stand-in for the host's PathUtils. */
public class PathUtils {

	public static String normalize(String path) {
		if (path == null) {
			return null;
		}
		String unified = path.replace('\\', '/');
		boolean absolute = unified.startsWith("/");
		Deque<String> parts = new ArrayDeque<String>();
		for (String part : unified.split("/")) {
			if (part.isEmpty() || part.equals(".")) {
				continue;
			}
			if (part.equals("..") && !parts.isEmpty() && !parts.peekLast().equals("..")) {
				parts.removeLast();
			} else if (!(part.equals("..") && absolute)) {
				parts.addLast(part);
			}
		}
		StringBuilder sb = new StringBuilder(absolute ? "/" : "");
		for (Iterator<String> it = parts.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append('/');
			}
		}
		return sb.toString();
	}
}
