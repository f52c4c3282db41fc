/*
 * Extends the drop-down menu controller so that the folder items loaded by the parent class get
 * their titles translated through InternationalizationUtils before the menu renders them.
 */
package com.jallera.sdk.commons.ui.easy.site.component.controller;

import com.galtefen.easysite.components.sys.navigation.DropDownMenuController;
import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.jallera.sdk.commons.utils.InternationalizationUtils;

import java.util.List;

public class TranslateDropDownMenuController extends DropDownMenuController {
	@Override
	protected List loadFolderItemList(final ContextHandler contextHandler, final String rootFolderUri,
			final String siteUri, final String currentUri, final int depth) {
		final List<FolderItemBean> folderItemList = super.loadFolderItemList(contextHandler, rootFolderUri, siteUri,
				currentUri, depth);
		// Translates the titles in place on the list returned by the parent, then returns that
		// same list.
		InternationalizationUtils.translateFolderItemBeanTitle(folderItemList);
		return folderItemList;
	}

}
