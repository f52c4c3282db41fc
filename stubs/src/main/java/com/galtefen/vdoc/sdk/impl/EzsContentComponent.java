package com.galtefen.vdoc.sdk.impl;

import com.galtefen.easysite.dao.domain.impl.ContentNodeImpl;
import com.galtefen.vdoc.sdk.modules.IModule;

/** Stand-in for the host's EzsContentComponent. */
public class EzsContentComponent extends AbstractElement {
	private final ContentNodeImpl contentNode;

	public EzsContentComponent(IModule siteModule, ContentNodeImpl contentNode) {
		super(siteModule);
		this.contentNode = contentNode;
	}

	public Object getNativeObject() {
		return contentNode;
	}
}
