package com.galtefen.webdrive.jdo.beans;

import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;

/** Stand-in helper: the common part of the host's JDO folder and document nodes. */
public abstract class JDONode {
	private final NodeInformation nodeInformation = new NodeInformation();
	private String name;
	private String language;
	private JDOFolderNode parent;

	/** The object id, or null while the node is not persistent. */
	public Object getId() {
		return JdoServiceAccess.getObjectId(this);
	}

	public NodeInformation getNodeInformation() {
		return nodeInformation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public JDOFolderNode getParent() {
		return parent;
	}

	void setParent(JDOFolderNode parent) {
		this.parent = parent;
	}
}
