package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IUser;

import java.util.Collection;

/** Stand-in for the host's Organization: a row of vdoc_organization; its groups are in vdoc_organization_vdoc_group. */
public class Organization extends DirectoryObject implements IOrganization {

	private String name;
	private final String label;
	private String description;
	private String customType;
	private String skin;
	private final Long parentId;
	private final String securityPath;

	public Organization(DirectoryModule module, Object[] row) {
		super(module, row);
		name = (String) row[3];
		label = (String) row[4];
		description = (String) row[5];
		customType = (String) row[6];
		skin = (String) row[7];
		parentId = toLong(row[8]);
		securityPath = (String) row[9];
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	/** The ids of the organization and its ancestors, root first: "Organization:1/Organization:12/". */
	public String getSecurityPath() {
		return securityPath;
	}

	public IOrganization getParent() {
		return parentId == null ? null : module.getOrganization(parentId);
	}

	/** The direct sub-organizations. */
	public Collection<? extends IOrganization> getOrganizations() {
		return module.getOrganizations("parent_id = ?", id);
	}

	public Collection<? extends IGroup> getGroups() {
		return module.getGroups("id IN (SELECT groups_id FROM vdoc_organization_vdoc_group WHERE organizations_id = ?)", id);
	}

	/** Adds the groups to the organization at once. */
	public void addGroups(Collection<? extends IGroup> groups) {
		for (IGroup group : groups) {
			module.update("MERGE INTO vdoc_organization_vdoc_group (organizations_id, groups_id) KEY (organizations_id, groups_id) VALUES (?, ?)", id,
					group.getId().toLong());
		}
	}

	/** The users whose organization this is. */
	public Collection<? extends IUser> getMembers() {
		return module.getUsers("organization_id = ?", id);
	}

	public void save(IContext context) {
		module.update("UPDATE vdoc_organization SET status = ?, name = ?, description = ?, customType = ?, skin = ? WHERE id = ?", status, name,
				description, customType, skin, id);
	}
}
