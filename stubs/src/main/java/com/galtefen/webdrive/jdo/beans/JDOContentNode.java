package com.galtefen.webdrive.jdo.beans;

import com.galtefen.webdrive.om.ContentNode;
import com.galtefen.webdrive.om.ContentVisitor;

/** Stand-in for the host's JDOContentNode. */
public class JDOContentNode extends ContentNode {
	public JDOContentNode(ContentVisitor content) {
		setContent(content);
	}
}
