package com.galtefen.vdoc.sdk.utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Stand-in for the host's XMLUtils. */
public class XMLUtils {

	public static List<Element> selectChildNodes(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		if (parent == null) {
			return children;
		}
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && (name == null || name.equals(node.getNodeName()) || name.equals(node.getLocalName()))) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
