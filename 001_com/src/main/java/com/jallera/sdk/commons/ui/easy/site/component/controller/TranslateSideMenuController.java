/*
 * Extends the side menu controller so that the folder items loaded by the parent class get their
 * titles translated through InternationalizationUtils before the menu is rendered.
 */
package com.jallera.sdk.commons.ui.easy.site.component.controller;

import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.easysite.components.sys.navigation.SideMenuController;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.jallera.sdk.commons.utils.InternationalizationUtils;

import java.util.List;

public class TranslateSideMenuController extends SideMenuController {
	@Override
	protected List loadFolderItemList(final ContextHandler contextHandler, final String rootFolderUri,
			final String siteUri, final String currentUri, final int depth) {
		final List<FolderItemBean> folderItemList = super.loadFolderItemList(contextHandler, rootFolderUri, siteUri,
				currentUri, depth);
		// Translates the titles on the parent's list in place, then returns that same list.
		InternationalizationUtils.translateFolderItemBeanTitle(folderItemList);
		return folderItemList;
	}

}
