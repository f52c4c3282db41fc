package com.galtefen.webdrive.jdo.beans;

import com.galtefen.webdrive.om.ContentNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the host's JDODocumentNode. */
public class JDODocumentNode extends JDONode {
	private final List<JDODocumentProperty> documentProperties = new ArrayList<JDODocumentProperty>();
	private ContentNode contentNode;

	public ContentNode getContentNode() {
		return contentNode;
	}

	public void setContentNode(ContentNode contentNode) {
		this.contentNode = contentNode;
	}

	public Collection<JDODocumentProperty> getDocumentProperties() {
		return documentProperties;
	}

	public Collection<JDODocumentProperty> getDocumentProperties(String key) {
		List<JDODocumentProperty> found = new ArrayList<JDODocumentProperty>();
		for (JDODocumentProperty property : documentProperties) {
			if (key != null && key.equals(property.getKey()))
				found.add(property);
		}
		return found;
	}
}
