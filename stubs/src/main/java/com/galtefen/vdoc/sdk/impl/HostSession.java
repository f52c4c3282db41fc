package com.galtefen.vdoc.sdk.impl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/** Stand-in: in-memory implementation of the HTTP session the host keeps for a user's requests (its attributes). */
@SuppressWarnings("deprecation")
public class HostSession implements HttpSession {
	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	private final String id = UUID.randomUUID().toString();
	private final long creationTime = System.currentTimeMillis();
	private int maxInactiveInterval = -1;

	public long getCreationTime() {
		return creationTime;
	}

	public String getId() {
		return id;
	}

	/**
	 * Always the creation time, unlike a container session, which updates it on each client
	 * request.
	 */
	public long getLastAccessedTime() {
		return creationTime;
	}

	public ServletContext getServletContext() {
		return null;
	}

	public void setMaxInactiveInterval(int interval) {
		maxInactiveInterval = interval;
	}

	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public javax.servlet.http.HttpSessionContext getSessionContext() {
		return null;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public Object getValue(String name) {
		return getAttribute(name);
	}

	public Enumeration<String> getAttributeNames() {
		return Collections.enumeration(attributes.keySet());
	}

	public String[] getValueNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	/** A null value removes the attribute, as the servlet API says. */
	public void setAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	public void putValue(String name, Object value) {
		setAttribute(name, value);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	public void removeValue(String name) {
		removeAttribute(name);
	}

	/**
	 * Only empties the attributes; in the servlet API, attribute calls on an invalidated session
	 * throw IllegalStateException.
	 */
	public void invalidate() {
		attributes.clear();
	}

	/** No client ever joins a stand-in session. */
	public boolean isNew() {
		return true;
	}
}
