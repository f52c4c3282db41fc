package com.galtefen.webdrive.jdo.beans;

import com.galtefen.directory.jdo.beans.User;

/** Stand-in helper: the creation information of a host JDO node. */
public class NodeInformation {
	private User createdBy;
	private User modifiedBy;
	private String description;

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public User getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(User modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
