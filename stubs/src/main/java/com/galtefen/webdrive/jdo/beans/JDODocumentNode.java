package com.galtefen.webdrive.jdo.beans;

import com.galtefen.webdrive.om.ContentNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host's JDODocumentNode. */
public class JDODocumentNode extends JDONode {
	private final List<JDODocumentProperty> documentProperties = new ArrayList<JDODocumentProperty>();
	private final List<ContentNode> versions = new ArrayList<ContentNode>();
	private final Map<String, ContentNode> attachments = new LinkedHashMap<String, ContentNode>();
	private volatile ContentNode contentNode;

	/** The contents of the earlier versions, oldest first; the current one is the content node. */
	public List<ContentNode> getVersions() {
		return versions;
	}

	/** The attachments of the current version other than its content, by name. */
	public Map<String, ContentNode> getAttachments() {
		return attachments;
	}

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
