package com.galtefen.vdoc.sdk.supports;

/** Stand-in for the host's IProtocolSupport. */
public interface IProtocolSupport {

	String getProtocolURI();
}
