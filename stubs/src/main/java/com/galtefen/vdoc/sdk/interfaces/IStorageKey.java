package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IStorageKey. */
public interface IStorageKey {
	long toLong();
}
