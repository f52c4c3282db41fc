package com.jallera.sdk.commons.utils;

import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.ISiteModule;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Translation helpers for the site components: @{key} bookmarks and "LG_" static string keys are
 * replaced by their translation in the current site language.
 */
public class InternationalizationUtils {

	private InternationalizationUtils() {
	}

	/**
	 * Translates the title of each folder item, and of its children, in place.
	 * 
	 * @param folderItemList the folder items of a menu
	 */
	public static void translateFolderItemBeanTitle(final List<FolderItemBean> folderItemList) {
		if (folderItemList == null || folderItemList.isEmpty()) {
			return;
		}
		final ISiteModule siteModule = Modules.getSiteModule();
		translateFolderItemBeanTitle(siteModule, folderItemList);
	}

	private static void translateFolderItemBeanTitle(final ISiteModule siteModule, final List<FolderItemBean> folderItemList) {
		for (final FolderItemBean folderItem : folderItemList) {
			folderItem.setTitle(translate(siteModule, folderItem.getTitle()));
			if (folderItem.getChildren() != null) {
				translateFolderItemBeanTitle(siteModule, folderItem.getChildren());
			}
		}
	}

	/**
	 * Builds a page title from the prefix and the translation of the page name, which is the last
	 * segment of the URI without query and extension. Example: prefix "Portal" and URI
	 * "/site/contact.html" give "Portal - " followed by the translation of "contact". A page name
	 * without translation is used as is, and an empty prefix gives the translation alone.
	 * 
	 * @param siteModule the site module
	 * @param prefix the title prefix (usually the site title)
	 * @param uri the page URI
	 * @return the page title
	 */
	public static String getTranslationPageTitleWithPrefix(final ISiteModule siteModule, final String prefix, final String uri) {
		String pageName = StringUtils.removeEnd(StringUtils.substringBefore(StringUtils.defaultString(uri), "?"), "/");
		if (pageName.contains("/")) {
			pageName = StringUtils.substringAfterLast(pageName, "/");
		}
		if (pageName.contains(".")) {
			pageName = StringUtils.substringBeforeLast(pageName, ".");
		}
		String title = pageName;
		if (StringUtils.isNotEmpty(pageName)) {
			final String translation = siteModule.getTranslation(pageName, new String[0]);
			if (StringUtils.isNotEmpty(translation)) {
				title = translation;
			}
		}
		if (StringUtils.isEmpty(prefix)) {
			return title;
		}
		return prefix + " - " + title;
	}

	/**
	 * Translates a text: a text starting with "LG_" is a static string key, otherwise every @{key}
	 * bookmark is replaced by the translation of its key. Null is returned unchanged.
	 * 
	 * @param siteModule the site module
	 * @param text the text to translate
	 * @return the translated text
	 */
	private static String translate(final ISiteModule siteModule, final String text) {
		if (text == null) {
			return null;
		}
		if (text.startsWith("LG_")) {
			return siteModule.getStaticString(text);
		}
		String translated = text;
		for (final String bookmark : com.galtefen.vdoc.sdk.utils.StringUtils.findNoRegEx(text, "@{", "}")) {
			final String key = bookmark.substring(2, bookmark.length() - 1);
			if (key.length() > 0) {
				translated = translated.replace(bookmark, siteModule.getTranslation(key, new String[0]));
			}
		}
		return translated;
	}

}
