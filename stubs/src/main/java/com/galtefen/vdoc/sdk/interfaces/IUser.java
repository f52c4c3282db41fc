package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IUser. */
public interface IUser extends IElement {
	String getFullName();

	String getLanguage();

	Object getNativeObject();

	void setOrganization(IOrganization organization);
}
