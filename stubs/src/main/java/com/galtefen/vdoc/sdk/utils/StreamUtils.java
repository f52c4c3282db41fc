package com.galtefen.vdoc.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the host's StreamUtils. */
public class StreamUtils {

	public static long Copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			total += read;
		}
		out.flush();
		return total;
	}

	public static long CopySafe(InputStream in, OutputStream out) throws IOException {
		try {
			return Copy(in, out);
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Copy(in, out);
		return out.toByteArray();
	}
}
