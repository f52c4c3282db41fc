package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

/** Stand-in for the host's IOrganization. */
public interface IOrganization extends IElement {
	IOrganization getParent();

	Collection<? extends IOrganization> getOrganizations();

	String getLabel();

	String getDescription();

	void setName(String name);

	void setDescription(String description);

	void setCustomType(String customType);

	String getSkin();

	void setSkin(String skin);

	Collection<? extends IGroup> getGroups();

	void addGroups(Collection<? extends IGroup> groups);

	Collection<? extends IUser> getMembers();
}
