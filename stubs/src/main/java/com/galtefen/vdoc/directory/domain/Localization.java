package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;

/** Stand-in for the host's Localization: a row of vdoc_localization. */
public class Localization extends DirectoryObject implements ILocalization {

	private final String name;
	private final String label;
	private final Long parentId;
	private final String securityPath;

	public Localization(DirectoryModule module, Object[] row) {
		super(module, row);
		name = (String) row[3];
		label = (String) row[4];
		parentId = toLong(row[5]);
		securityPath = (String) row[6];
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	/** The ids of the localization and its ancestors, root first: "Localization:1/Localization:12/". */
	public String getSecurityPath() {
		return securityPath;
	}

	public ILocalization getParent() {
		return parentId == null ? null : module.getLocalization(parentId);
	}

	public void save(IContext context) {
		module.update("UPDATE vdoc_localization SET status = ? WHERE id = ?", status, id);
	}
}
