package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IContext. */
public interface IContext {
	IUser getUser();

	String getLanguage();
}
