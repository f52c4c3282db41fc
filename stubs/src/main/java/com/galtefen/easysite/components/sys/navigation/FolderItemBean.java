package com.galtefen.easysite.components.sys.navigation;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's FolderItemBean. */
public class FolderItemBean {
	private final List<FolderItemBean> children = new ArrayList<FolderItemBean>();
	private String uri;
	private String title;
	private String url;
	private boolean selected;

	public FolderItemBean() {
	}

	public FolderItemBean(String uri, String title, String url) {
		this.uri = uri;
		this.title = title;
		this.url = url;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<FolderItemBean> getChildren() {
		return children;
	}
}
