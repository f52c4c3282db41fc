package com.galtefen.easysite.services;

import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.easysite.ui.runtime.ExecutionContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's EasySiteServiceAccess. */
public class EasySiteServiceAccess {
	private static final Map<String, String> RESOURCE_PATHS = new ConcurrentHashMap<String, String>();
	private static final Map<String, FolderItemBean> FOLDERS = new ConcurrentHashMap<String, FolderItemBean>();

	/** Declares the resource behind a protocol URI: a path inside the site, or an absolute URL. */
	public static void registerResource(String protocolURI, String path) {
		RESOURCE_PATHS.put(protocolURI, path);
	}

	/**
	 * The URL of the resource for the context's site: base site URL + site URI + resource path. A value that
	 * names no declared resource is returned unchanged.
	 */
	public static String getResourceUrlByContext(String protocolURI, ContextHandler contextHandler) {
		String path = protocolURI == null ? null : RESOURCE_PATHS.get(protocolURI);
		if (path == null)
			return protocolURI;
		if (path.contains("://") || contextHandler == null)
			return path;
		ExecutionContext context = contextHandler.getExecutionContext();
		return nonNull(context.getBaseEasySiteUrl()) + nonNull(context.getSiteUri()) + path;
	}

	/** Declares a site folder (and its sub-folders) for the navigation components. */
	public static void registerFolder(FolderItemBean folder) {
		FOLDERS.put(folder.getUri(), folder);
		for (FolderItemBean child : folder.getChildren())
			registerFolder(child);
	}

	public static FolderItemBean getFolder(String uri) {
		return uri == null ? null : FOLDERS.get(uri);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
