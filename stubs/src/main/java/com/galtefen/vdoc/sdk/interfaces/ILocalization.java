package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's ILocalization. */
public interface ILocalization extends IElement {
	ILocalization getParent();
}
