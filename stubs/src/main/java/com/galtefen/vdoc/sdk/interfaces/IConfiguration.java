package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IConfiguration. */
public interface IConfiguration {
	String getStringProperty(String name);
}
