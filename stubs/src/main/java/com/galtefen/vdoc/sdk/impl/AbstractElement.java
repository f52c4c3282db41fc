package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.modules.IModule;

/** Stand-in for the host's AbstractElement. */
public abstract class AbstractElement {
	private final IModule module;

	public AbstractElement(IModule module) {
		this.module = module;
	}

	public IModule getModule() {
		return module;
	}
}
