/*
 * Lays widgets out as an unnumbered ul list, each wrapped in an li; the no-argument constructor
 * starts with empty attributes.
 */
package com.jallera.sdk.commons.ui.layout;

import java.util.Map;

/**
 * Layout lista senza numeri
 */
public class ListLayout extends ContainerLayout {

	public ListLayout(Map<String, String> containerAttributes) {
		super("ul", "li", containerAttributes);
	}
	
	public ListLayout(){
		this(null);
	}
}
