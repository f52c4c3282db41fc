package com.galtefen.vdp.ui.framework.foundation.parts;

import com.galtefen.vdp.ui.framework.foundation.Navigator;

/** Stand-in for the host's NavigationPart: a named navigator inside the root navigator. */
public class NavigationPart extends Navigator {

	private final String name;

	public NavigationPart(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
