package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's ILinkedResource. */
public interface ILinkedResource extends IResource {
}
