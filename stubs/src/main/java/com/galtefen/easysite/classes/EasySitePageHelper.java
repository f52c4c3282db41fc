package com.galtefen.easysite.classes;

import com.galtefen.easysite.content.definitions.BlockDefinition;
import com.galtefen.easysite.content.definitions.ComponentDefinition;
import com.galtefen.vdp.resource.domain.Property;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Stand-in for the host's EasySitePageHelper. */
public class EasySitePageHelper {
	/**
	 * Reads a page definition: the root element is the root block, nested "block" elements are sub-blocks,
	 * "component" elements are components (attributes name, widget, editable, and property: the name of the
	 * property the field edits).
	 */
	public static BlockDefinition getRootBlock(String xml) {
		if (xml == null)
			return null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			return readBlock(root);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid page definition: " + e.getMessage(), e);
		}
	}

	private static BlockDefinition readBlock(Element element) {
		BlockDefinition block = new BlockDefinition(element.getAttribute("name"));
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (!(child instanceof Element))
				continue;
			Element e = (Element) child;
			if ("block".equals(e.getTagName())) {
				block.addNode(readBlock(e));
			} else if ("component".equals(e.getTagName())) {
				ComponentDefinition component = new ComponentDefinition();
				component.setName(e.getAttribute("name"));
				component.getDef().setWidget(e.hasAttribute("widget") ? e.getAttribute("widget") : null);
				component.setEditable(!"false".equals(e.getAttribute("editable")));
				if (e.hasAttribute("property"))
					component.setProperty(new Property(e.getAttribute("property"), null));
				block.addNode(component);
			}
		}
		return block;
	}
}
