package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IUser;

/** Stand-in: implementation of the host's IContext, the context of one user. */
public class DirectoryContext implements IContext {

	private final IUser user;

	public DirectoryContext(IUser user) {
		this.user = user;
	}

	public IUser getUser() {
		return user;
	}

	public String getLanguage() {
		return user == null ? null : user.getLanguage();
	}
}
