package com.triactive.jdo.store;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the host's OID. */
public class OID implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final AtomicLong NEXT = new AtomicLong(1);

	private final long value;

	public OID(long value) {
		this.value = value;
	}

	public OID(String value) {
		this(Long.parseLong(value.trim()));
	}

	public static OID next() {
		return new OID(NEXT.getAndIncrement());
	}

	public long getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OID && ((OID) o).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
