package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's ICatalog. */
public interface ICatalog extends IElement {
}
