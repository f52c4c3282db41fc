package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.IUser;

import java.util.Collection;

/** Stand-in for the host's Group: a row of vdoc_group; its members are in vdoc_user_vdoc_group. */
public class Group extends DirectoryObject implements IGroup {

	private final String name;
	private final String label;
	private final Long parentId;

	public Group(DirectoryModule module, Object[] row) {
		super(module, row);
		name = (String) row[3];
		label = (String) row[4];
		parentId = toLong(row[5]);
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public IGroup getParent() {
		return parentId == null ? null : module.getGroup(parentId);
	}

	/** The direct child groups. */
	public Collection<? extends IGroup> getChildren() {
		return module.getGroups("parent_id = ?", id);
	}

	/** Makes the user a member of the group at once. */
	public void addMember(IUser user) {
		module.update("MERGE INTO vdoc_user_vdoc_group (members_id, parents_id) KEY (members_id, parents_id) VALUES (?, ?)", user.getId().toLong(), id);
	}

	public Collection<? extends IUser> getMembers() {
		return module.getUsers("id IN (SELECT members_id FROM vdoc_user_vdoc_group WHERE parents_id = ?)", id);
	}

	public void save(IContext context) {
		module.update("UPDATE vdoc_group SET status = ? WHERE id = ?", status, id);
	}
}
