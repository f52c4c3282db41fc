package com.galtefen.easysite.components.sys.navigation;

import com.galtefen.easysite.services.EasySiteServiceAccess;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.easysite.ui.runtime.ExecutionContext;
import com.galtefen.vdoc.sdk.impl.base.BaseComponentController;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in helper: what the host's navigation components share. The render model gives "root-folder" (a folder
 * URI, else the site folder) and "depth"; the folder items go into "folderItems".
 */
public abstract class MenuController extends BaseComponentController {
	@Override
	protected void prepareModel(IRenderModel renderModel) throws Exception {
		ContextHandler contextHandler = (ContextHandler) getSiteModule().getExecutionContext().getInternalContextHandler();
		ExecutionContext context = contextHandler == null ? new ExecutionContext() : contextHandler.getExecutionContext();
		Object root = renderModel.getValue("root-folder");
		Object depth = renderModel.getValue("depth");
		renderModel.setValue("folderItems", loadFolderItemList(contextHandler, root == null ? null : root.toString(),
				context.getSiteUri(), context.getUri(), depth == null ? 1 : Integer.parseInt(depth.toString().trim())));
	}

	@Override
	protected void processEvent(String eventName, String eventValue) throws Exception {
	}

	/**
	 * The sub-folders of the root folder (the site folder when no root is given), as copies nested down to depth
	 * levels (at least one); an item is selected when the current URI is its URI or lies below it.
	 */
	protected List loadFolderItemList(ContextHandler contextHandler, String rootFolderUri, String siteUri,
			String currentUri, int depth) {
		FolderItemBean root = EasySiteServiceAccess.getFolder(rootFolderUri);
		if (root == null)
			root = EasySiteServiceAccess.getFolder(siteUri);
		List<FolderItemBean> items = new ArrayList<FolderItemBean>();
		if (root != null)
			copyChildren(root, items, currentUri, Math.max(depth, 1));
		return items;
	}

	private static void copyChildren(FolderItemBean folder, List<FolderItemBean> into, String currentUri, int depth) {
		for (FolderItemBean child : folder.getChildren()) {
			FolderItemBean item = new FolderItemBean(child.getUri(), child.getTitle(), child.getUrl());
			item.setSelected(currentUri != null && child.getUri() != null
					&& (currentUri.equals(child.getUri()) || currentUri.startsWith(child.getUri() + "/")));
			if (depth > 1)
				copyChildren(child, item.getChildren(), currentUri, depth - 1);
			into.add(item);
		}
	}
}
