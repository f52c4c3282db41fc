package com.galtefen.vdoc.sdk.impl.base;

import com.galtefen.easysite.dao.domain.impl.ContentNodeImpl;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;

/** Stand-in for the host's BaseBlockController. */
public abstract class BaseBlockController extends BaseComponentController {
	private ContentNodeImpl blockInstance;

	public ContentNodeImpl getBlockInstance() {
		return blockInstance;
	}

	public void setBlockInstance(ContentNodeImpl blockInstance) {
		this.blockInstance = blockInstance;
	}

	@Override
	public void render(IRenderModel renderModel) throws Exception {
		prepareBlock();
		prepareModel(renderModel);
	}

	protected abstract int prepareBlock();
}
