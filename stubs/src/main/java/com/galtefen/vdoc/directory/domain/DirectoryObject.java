package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.core.helpers.TableHelper;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdoc.sdk.supports.ISecuritySupport;

/**
 * Stand-in for the host's DirectoryObject: one row of a directory table of the vdoc-ds data source, loaded by the
 * {@link DirectoryModule}. Setters change the loaded values and save writes them to the row.
 */
public abstract class DirectoryObject implements ISecuritySupport, IProtocolSupport {

	public static final String EXTENDED_ATTRIBUTES_TABLE_USER = "sys_User";
	public static final String EXTENDED_ATTRIBUTES_TABLE_GROUP = "sys_Group";

	protected final DirectoryModule module;
	protected final long id;
	protected int status;
	protected final Long resourceTableId;

	protected DirectoryObject(DirectoryModule module, Object[] row) {
		this.module = module;
		this.id = ((Number) row[0]).longValue();
		this.status = ((Number) row[1]).intValue();
		this.resourceTableId = row[2] == null ? null : ((Number) row[2]).longValue();
	}

	protected static Long toLong(Object value) {
		return value == null ? null : ((Number) value).longValue();
	}

	public IStorageKey getId() {
		return new LongStorageKey(id);
	}

	/** uril://vdoc/user/ID (organization, localization, group), as DirectoryModule.getElementByProtocolURI reads it. */
	public String getProtocolURI() {
		return DirectoryModule.PROTOCOL_PREFIX + getClass().getSimpleName().toLowerCase() + "/" + id;
	}

	public int getStatus() {
		return status;
	}

	/** 0 hides the element from directory views; written by save. */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Stores an extended attribute in the data table of the element's definition (column of the attribute's cleaned
	 * name), at once.
	 */
	public void setValue(String attributeName, Object value) {
		if (resourceTableId == null) {
			throw new UnsupportedOperationException(this + " has no extended attributes");
		}
		String table = DirectoryModule.getSysDirectoryTable(this instanceof User ? EXTENDED_ATTRIBUTES_TABLE_USER : EXTENDED_ATTRIBUTES_TABLE_GROUP);
		module.update("MERGE INTO " + table + " (id, " + TableHelper.removeInvalidCharacters(attributeName) + ") KEY (id) VALUES (?, ?)",
				resourceTableId, value);
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((DirectoryObject) other).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	/** Type and id, e.g. "User:12". */
	@Override
	public String toString() {
		return getClass().getSimpleName() + ":" + id;
	}
}
