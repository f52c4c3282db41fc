package com.galtefen.vdoc.sdk.interfaces;

import java.sql.Connection;
import java.sql.SQLException;

/** Stand-in for the host's IDataSourceReference. */
public interface IDataSourceReference {
	Connection getConnection() throws SQLException;
}
