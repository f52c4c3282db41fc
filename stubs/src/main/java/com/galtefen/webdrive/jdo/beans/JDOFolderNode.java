package com.galtefen.webdrive.jdo.beans;

import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's JDOFolderNode. */
public class JDOFolderNode extends JDONode {
	private final List<JDONode> nodes = new ArrayList<JDONode>();

	/** Adds the node as a child; a node added to a persistent folder becomes persistent too. */
	public void addNode(JDONode node) {
		node.setParent(this);
		nodes.add(node);
		if (JdoServiceAccess.isPersistent(this))
			JdoServiceAccess.store(node);
	}

	public List<JDONode> getNodes() {
		return nodes;
	}
}
