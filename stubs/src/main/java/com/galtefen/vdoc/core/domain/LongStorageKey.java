package com.galtefen.vdoc.core.domain;

import com.galtefen.vdoc.sdk.interfaces.IStorageKey;

/** Stand-in for the host's LongStorageKey. */
public class LongStorageKey implements IStorageKey {

	private final long value;

	public LongStorageKey(long value) {
		this.value = value;
	}

	public long toLong() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LongStorageKey && ((LongStorageKey) other).value == value;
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
