package com.galtefen.vdoc.directory.domain;

/** Stand-in for the host's DirectoryObject. */
public abstract class DirectoryObject {

	public static final String EXTENDED_ATTRIBUTES_TABLE_USER = "sys_User";
	public static final String EXTENDED_ATTRIBUTES_TABLE_GROUP = "sys_Group";
}
