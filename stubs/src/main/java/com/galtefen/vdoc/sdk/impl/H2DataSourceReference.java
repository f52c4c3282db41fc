package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IDataSourceReference;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the host's data source "vdoc-ds": an H2 database whose JDBC URL is the system property
 * {@value #URL_PROPERTY} (default {@value #DEFAULT_URL}). The first connection to a URL creates the directory's
 * tables (vdoc-ds.sql beside this class).
 */
public class H2DataSourceReference implements IDataSourceReference {

	public static final String VDOC_DS = "vdoc-ds";
	public static final String URL_PROPERTY = "vdoc.ds.url";
	public static final String DEFAULT_URL = "jdbc:h2:mem:vdoc-ds;DB_CLOSE_DELAY=-1";

	private static final H2DataSourceReference INSTANCE = new H2DataSourceReference();
	private static final Set<String> INITIALIZED_URLS = new HashSet<String>();

	/** The data source of that name: "vdoc-ds", or null for any other name. */
	public static IDataSourceReference getDataSourceReference(String name) {
		return VDOC_DS.equals(name) ? INSTANCE : null;
	}

	public Connection getConnection() throws SQLException {
		String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
		Connection connection = DriverManager.getConnection(url);
		synchronized (INITIALIZED_URLS) {
			if (!INITIALIZED_URLS.contains(url)) {
				try (Statement statement = connection.createStatement()) {
					statement.execute("RUNSCRIPT FROM 'classpath:/com/galtefen/vdoc/sdk/impl/vdoc-ds.sql'");
				} catch (SQLException e) {
					connection.close();
					throw e;
				}
				INITIALIZED_URLS.add(url);
			}
		}
		return connection;
	}
}
