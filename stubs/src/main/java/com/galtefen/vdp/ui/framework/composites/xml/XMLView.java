package com.galtefen.vdp.ui.framework.composites.xml;

import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;

import org.w3c.dom.Element;

/** Stand-in for the host's XMLView: a view described by an XML element (its "name" names the view). */
public class XMLView extends CtlAbstractView {

	private final transient Element element;

	public XMLView(Element element) {
		this.element = element;
		if (element != null && !element.getAttribute("name").isEmpty()) setName(element.getAttribute("name"));
	}

	public Element getElement() {
		return element;
	}
}
