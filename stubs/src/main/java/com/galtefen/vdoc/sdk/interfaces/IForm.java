package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IForm. */
public interface IForm {
	String getCurrentXml();
}
