package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.sdk.interfaces.IUser;

/** Stand-in for the host's User. */
public abstract class User extends DirectoryObject implements IUser {
}
