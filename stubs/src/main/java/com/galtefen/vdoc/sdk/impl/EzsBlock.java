package com.galtefen.vdoc.sdk.impl;

import java.util.ArrayList;
import java.util.List;

import com.galtefen.easysite.dao.domain.impl.ContentNodeImpl;
import com.galtefen.vdoc.sdk.interfaces.IBlock;
import com.galtefen.vdoc.sdk.modules.IModule;

/** Stand-in for the host's EzsBlock. */
public class EzsBlock extends EzsContentComponent implements IBlock {

	public EzsBlock(IModule siteModule, ContentNodeImpl blockNode) {
		super(siteModule, blockNode);
	}

	public List<EzsContentComponent> getContentComponents() {
		List<EzsContentComponent> components = new ArrayList<EzsContentComponent>();
		for (ContentNodeImpl child : ((ContentNodeImpl) getNativeObject()).getChildren()) {
			if (child.getChildren().isEmpty()) {
				components.add(new EzsContentComponent(getModule(), child));
			} else {
				components.add(new EzsBlock(getModule(), child));
			}
		}
		return components;
	}
}
