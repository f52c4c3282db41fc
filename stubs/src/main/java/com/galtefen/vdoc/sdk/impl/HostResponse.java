package com.galtefen.vdoc.sdk.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/** Stand-in: plain in-memory implementation of the HttpServletResponse the host gives its controllers. */
public class HostResponse implements HttpServletResponse {

	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
	private final List<Cookie> cookies = new ArrayList<Cookie>();
	private int status = SC_OK;
	private String contentType;
	private String characterEncoding = "UTF-8";
	private Locale locale = Locale.getDefault();
	private int bufferSize;
	private boolean committed;
	private ServletOutputStream outputStream;
	private PrintWriter writer;

	/** The bytes written so far, through the output stream or the writer. */
	public byte[] getContentAsByteArray() {
		if (writer != null) writer.flush();
		return body.toByteArray();
	}

	public String getContentAsString() {
		return new String(getContentAsByteArray(), Charset.forName(characterEncoding));
	}

	public List<Cookie> getCookies() {
		return cookies;
	}

	public void addCookie(Cookie cookie) {
		cookies.add(cookie);
	}

	public boolean containsHeader(String name) {
		return headers.containsKey(name);
	}

	/**
	 * Returns the URL as given, unlike a servlet container, which adds the session ID when the
	 * client may not keep cookies.
	 */
	public String encodeURL(String url) {
		return url;
	}

	public String encodeRedirectURL(String url) {
		return url;
	}

	@Deprecated
	public String encodeUrl(String url) {
		return encodeURL(url);
	}

	@Deprecated
	public String encodeRedirectUrl(String url) {
		return encodeRedirectURL(url);
	}

	/**
	 * Writes the message itself as the body and never checks for commit, unlike the servlet API,
	 * which throws IllegalStateException once committed and sends an error page.
	 */
	public void sendError(int sc, String msg) throws IOException {
		resetBuffer();
		status = sc;
		if (msg != null) body.write(msg.getBytes(Charset.forName(characterEncoding)));
		committed = true;
	}

	public void sendError(int sc) throws IOException {
		sendError(sc, null);
	}

	public void sendRedirect(String location) throws IOException {
		resetBuffer();
		status = SC_FOUND;
		setHeader("Location", location);
		committed = true;
	}

	public void setDateHeader(String name, long date) {
		setHeader(name, String.valueOf(date));
	}

	public void addDateHeader(String name, long date) {
		addHeader(name, String.valueOf(date));
	}

	public void setHeader(String name, String value) {
		headers.remove(name);
		addHeader(name, value);
	}

	public void addHeader(String name, String value) {
		headers.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
	}

	public void setIntHeader(String name, int value) {
		setHeader(name, String.valueOf(value));
	}

	public void addIntHeader(String name, int value) {
		addHeader(name, String.valueOf(value));
	}

	public void setStatus(int sc) {
		status = sc;
	}

	@Deprecated
	public void setStatus(int sc, String sm) {
		status = sc;
	}

	public int getStatus() {
		return status;
	}

	public String getHeader(String name) {
		List<String> values = headers.get(name);
		return values == null ? null : values.get(0);
	}

	public Collection<String> getHeaders(String name) {
		List<String> values = headers.get(name);
		return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
	}

	public Collection<String> getHeaderNames() {
		return new ArrayList<String>(headers.keySet());
	}

	public String getCharacterEncoding() {
		return characterEncoding;
	}

	public String getContentType() {
		return contentType;
	}

	public ServletOutputStream getOutputStream() {
		if (outputStream == null) {
			outputStream = new ServletOutputStream() {
				public void write(int b) {
					body.write(b);
				}

				public boolean isReady() {
					return true;
				}

				public void setWriteListener(WriteListener writeListener) {
				}
			};
		}
		return outputStream;
	}

	public PrintWriter getWriter() {
		if (writer == null) writer = new PrintWriter(new OutputStreamWriter(body, Charset.forName(characterEncoding)));
		return writer;
	}

	/**
	 * Changes the charset even after getWriter, which keeps its old one while getContentAsString
	 * decodes with the new one; the servlet API ignores the call once getWriter has been called.
	 */
	public void setCharacterEncoding(String charset) {
		characterEncoding = charset;
	}

	public void setContentLength(int len) {
		setIntHeader("Content-Length", len);
	}

	public void setContentLengthLong(long len) {
		setHeader("Content-Length", String.valueOf(len));
	}

	public void setContentType(String type) {
		contentType = type;
	}

	public void setBufferSize(int size) {
		bufferSize = size;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void flushBuffer() {
		if (writer != null) writer.flush();
		committed = true;
	}

	public void resetBuffer() {
		if (writer != null) writer.flush();
		body.reset();
	}

	public boolean isCommitted() {
		return committed;
	}

	public void reset() {
		resetBuffer();
		headers.clear();
		status = SC_OK;
		contentType = null;
	}

	public void setLocale(Locale loc) {
		locale = loc;
	}

	public Locale getLocale() {
		return locale;
	}
}
