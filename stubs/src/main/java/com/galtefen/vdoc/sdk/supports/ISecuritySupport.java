package com.galtefen.vdoc.sdk.supports;

/** Stand-in for the host's ISecuritySupport. */
public interface ISecuritySupport {
}
