package com.galtefen.vdoc.sdk.supports;

/** Stand-in for the host's IUriSupport. */
public interface IUriSupport {

	String getURI();
}
