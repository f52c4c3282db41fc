package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IProject. */
public interface IProject extends IElement {
}
