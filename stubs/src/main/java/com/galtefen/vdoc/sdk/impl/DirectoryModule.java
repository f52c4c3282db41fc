package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.core.helpers.TableHelper;
import com.galtefen.vdoc.directory.domain.DirectoryObject;
import com.galtefen.vdoc.directory.domain.Group;
import com.galtefen.vdoc.directory.domain.Localization;
import com.galtefen.vdoc.directory.domain.Organization;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.supports.ISecuritySupport;
import com.galtefen.vdocportal.translation.services.TranslationServiceAccess;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: implementation of the host's IDirectoryModule over the directory tables of the vdoc-ds data source
 * ({@link H2DataSourceReference}): every element is read from its row and every change is written to it. The
 * directory's catalog "sys_Directory" (of the project sys_DirectoryProject of ProjectModule; WorkflowModule hands it out)
 * holds the definitions sys_User and sys_Group, whose data tables hold the extended attributes; a definition added to it
 * gets its data table. Configuration and static strings are those of InMemoryModule.
 */
public class DirectoryModule extends InMemoryModule implements IDirectoryModule {

	public static final String DIRECTORY_CATALOG = "sys_Directory";
	/** Protocol URIs of directory elements: uril://vdoc/user/ID, .../organization/ID, .../localization/ID, .../group/ID. */
	public static final String PROTOCOL_PREFIX = "uril://vdoc/";
	public static final long SYSADMIN_ID = 1;

	private static final String USER_COLUMNS = "id, status, resourceTable_id, login, firstName, lastName, email, userFunction, language, organization_id, localization_id";
	private static final String ORGANIZATION_COLUMNS = "id, status, resourceTable_id, name, label, description, customType, skin, parent_id, securityPath";
	private static final String LOCALIZATION_COLUMNS = "id, status, resourceTable_id, name, label, parent_id, securityPath";
	private static final String GROUP_COLUMNS = "id, status, resourceTable_id, name, label, parent_id";

	private final Catalog catalog = new Catalog(DIRECTORY_CATALOG) {
		@Override
		public void addResourceDefinition(ResourceDefinition resourceDefinition) {
			update("CREATE TABLE IF NOT EXISTS " + getDataTableName(resourceDefinition) + " (id BIGINT PRIMARY KEY)");
			super.addResourceDefinition(resourceDefinition);
		}
	};

	private IUser loggedOnUser;
	private Connection transaction;
	/** Properties added to a definition since beginTransaction: a rollback takes them off again. */
	private final List<Property> addedProperties = new ArrayList<Property>();

	public DirectoryModule() {
		for (String name : new String[] { DirectoryObject.EXTENDED_ATTRIBUTES_TABLE_USER, DirectoryObject.EXTENDED_ATTRIBUTES_TABLE_GROUP }) {
			ResourceDefinition definition = ResourceDefinition.newInstance(name, catalog, true);
			definition.setDataTableName(getSysDirectoryTable(name));
			definition.save(null);
		}
	}

	/** The data table of a definition of the directory: its own, else the one derived from its name. */
	public static String getDataTableName(ResourceDefinition resourceDefinition) {
		String dataTableName = resourceDefinition.getDataTableName();
		return dataTableName == null || dataTableName.isEmpty() ? getSysDirectoryTable(resourceDefinition.getName()) : dataTableName;
	}

	/** "r_sto" and the definition's name cleaned and cut to 15 characters: "sys_User" gives "r_stosysUser". */
	public static String getSysDirectoryTable(String definitionName) {
		String name = TableHelper.removeInvalidCharacters(definitionName);
		return "r_sto" + (name.length() > 15 ? name.substring(0, 15) : name);
	}

	// ---- the vdoc-ds database

	private interface Work<T> {
		T run(Connection connection) throws SQLException;
	}

	private synchronized <T> T withConnection(Work<T> work) {
		try {
			if (transaction != null) {
				return work.run(transaction);
			}
			try (Connection connection = H2DataSourceReference.getDataSourceReference(H2DataSourceReference.VDOC_DS).getConnection()) {
				return work.run(connection);
			}
		} catch (SQLException e) {
			throw new SDKException(e);
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... parameters) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < parameters.length; i++) {
			statement.setObject(i + 1, parameters[i]);
		}
		return statement;
	}

	/** Runs one INSERT, UPDATE, DELETE, MERGE or DDL statement with its parameters. */
	public int update(final String sql, final Object... parameters) {
		return withConnection(connection -> {
			try (PreparedStatement statement = prepare(connection, sql, parameters)) {
				return statement.executeUpdate();
			}
		});
	}

	/** The rows of a query, each as the array of its columns. */
	public List<Object[]> query(final String sql, final Object... parameters) {
		return withConnection(connection -> {
			List<Object[]> rows = new ArrayList<Object[]>();
			try (PreparedStatement statement = prepare(connection, sql, parameters); ResultSet resultSet = statement.executeQuery()) {
				int columns = resultSet.getMetaData().getColumnCount();
				while (resultSet.next()) {
					Object[] row = new Object[columns];
					for (int i = 0; i < columns; i++) {
						row[i] = resultSet.getObject(i + 1);
					}
					rows.add(row);
				}
			}
			return rows;
		});
	}

	private long nextId() {
		return ((Number) query("SELECT NEXT VALUE FOR vdoc_directory_seq").get(0)[0]).longValue();
	}

	private List<Long> ids(String sql, Object... parameters) {
		List<Long> ids = new ArrayList<Long>();
		for (Object[] row : query(sql, parameters)) {
			ids.add(((Number) row[0]).longValue());
		}
		return ids;
	}

	// ---- loading

	public User getUser(long id) {
		List<Object[]> rows = query("SELECT " + USER_COLUMNS + " FROM vdoc_user WHERE id = ?", id);
		return rows.isEmpty() ? null : new User(this, rows.get(0));
	}

	public Organization getOrganization(long id) {
		List<Object[]> rows = query("SELECT " + ORGANIZATION_COLUMNS + " FROM vdoc_organization WHERE id = ?", id);
		return rows.isEmpty() ? null : new Organization(this, rows.get(0));
	}

	public Localization getLocalization(long id) {
		List<Object[]> rows = query("SELECT " + LOCALIZATION_COLUMNS + " FROM vdoc_localization WHERE id = ?", id);
		return rows.isEmpty() ? null : new Localization(this, rows.get(0));
	}

	public Group getGroup(long id) {
		List<Object[]> rows = query("SELECT " + GROUP_COLUMNS + " FROM vdoc_group WHERE id = ?", id);
		return rows.isEmpty() ? null : new Group(this, rows.get(0));
	}

	/** The users whose row matches the condition (SQL on vdoc_user with its parameters). */
	public List<User> getUsers(String condition, Object... parameters) {
		List<User> users = new ArrayList<User>();
		for (Long id : ids("SELECT id FROM vdoc_user WHERE " + condition + " ORDER BY id", parameters)) {
			users.add(getUser(id));
		}
		return users;
	}

	public List<Organization> getOrganizations(String condition, Object... parameters) {
		List<Organization> organizations = new ArrayList<Organization>();
		for (Long id : ids("SELECT id FROM vdoc_organization WHERE " + condition + " ORDER BY id", parameters)) {
			organizations.add(getOrganization(id));
		}
		return organizations;
	}

	public List<Group> getGroups(String condition, Object... parameters) {
		List<Group> groups = new ArrayList<Group>();
		for (Long id : ids("SELECT id FROM vdoc_group WHERE " + condition + " ORDER BY id", parameters)) {
			groups.add(getGroup(id));
		}
		return groups;
	}

	public IUser getUser(IStorageKey key) {
		return key == null ? null : getUser(key.toLong());
	}

	public IGroup getGroup(IStorageKey key) {
		return key == null ? null : getGroup(key.toLong());
	}

	public IOrganization getOrganization(IStorageKey key) {
		return key == null ? null : getOrganization(key.toLong());
	}

	public ILocalization getLocalization(IStorageKey key) {
		return key == null ? null : getLocalization(key.toLong());
	}

	public IUser getUserByLogin(String login) {
		List<Long> ids = ids("SELECT id FROM vdoc_user WHERE login = ?", login);
		return ids.isEmpty() ? null : getUser(ids.get(0));
	}

	public IOrganization getOrganization(IContext context, String name) {
		List<Long> ids = ids("SELECT id FROM vdoc_organization WHERE name = ?", name);
		return ids.isEmpty() ? null : getOrganization(ids.get(0));
	}

	public ILocalization getLocalization(IContext context, String name) {
		List<Long> ids = ids("SELECT id FROM vdoc_localization WHERE name = ?", name);
		return ids.isEmpty() ? null : getLocalization(ids.get(0));
	}

	public IGroup getGroup(IContext context, String name) {
		List<Long> ids = ids("SELECT id FROM vdoc_group WHERE name = ?", name);
		return ids.isEmpty() ? null : getGroup(ids.get(0));
	}

	// ---- creating

	public IOrganization createOrganization(IContext context, IOrganization parent, String name, String label) {
		long id = nextId();
		String securityPath = (parent == null ? "" : ((Organization) parent).getSecurityPath()) + "Organization:" + id + "/";
		update("INSERT INTO vdoc_organization (id, name, label, parent_id, securityPath) VALUES (?, ?, ?, ?, ?)", id, name, label,
				parent == null ? null : parent.getId().toLong(), securityPath);
		return getOrganization(id);
	}

	public ILocalization createLocalization(IContext context, ILocalization parent, String name, String label) {
		long id = nextId();
		String securityPath = (parent == null ? "" : ((Localization) parent).getSecurityPath()) + "Localization:" + id + "/";
		update("INSERT INTO vdoc_localization (id, name, label, parent_id, securityPath) VALUES (?, ?, ?, ?, ?)", id, name, label,
				parent == null ? null : parent.getId().toLong(), securityPath);
		return getLocalization(id);
	}

	/** A new group, a child of the parent group if one is given. Its extended attributes are kept in r_stosysGroup. */
	public IGroup createGroup(IContext context, IGroup parent, String name, String label) {
		long id = nextId();
		update("INSERT INTO vdoc_group (id, resourceTable_id, name, label, parent_id) VALUES (?, ?, ?, ?, ?)", id, id, name, label,
				parent == null ? null : parent.getId().toLong());
		return getGroup(id);
	}

	/** A new user of the organization, in the default localization and language. Extended attributes: r_stosysUser. */
	public IUser createUser(IContext context, String login, String firstName, String lastName, IOrganization organization) {
		long id = nextId();
		ILocalization localization = getLocalization(context, "DefaultLocalization");
		update("INSERT INTO vdoc_user (id, resourceTable_id, login, firstName, lastName, language, organization_id, localization_id)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, id, login, firstName, lastName, TranslationServiceAccess.getDefaultLanguage(),
				organization == null ? null : organization.getId().toLong(), localization == null ? null : localization.getId().toLong());
		return getUser(id);
	}

	public String generateSystemName(String label) {
		return TableHelper.removeInvalidCharacters(label);
	}

	// ---- definitions

	public ICatalog getCatalog() {
		return catalog;
	}

	public IResourceDefinition getResourceDefinition(IContext context, String name) {
		return catalog.getResourceDefinition(name);
	}

	// ---- security: sysadmin has every permission, any other user those granted to it on the element

	public void grantPermission(ISecuritySupport element, IUser user, int permission) {
		update("INSERT INTO vdoc_permission (element, user_id, permission) VALUES (?, ?, ?)", element.toString(), user.getId().toLong(), permission);
	}

	public ISecurityController getSecurityController(final ISecuritySupport element) {
		return (user, permission) -> user != null && (user.getId().toLong() == SYSADMIN_ID || !query(
				"SELECT 1 FROM vdoc_permission WHERE element = ? AND user_id = ? AND permission = ?", element.toString(), user.getId().toLong(),
				permission).isEmpty());
	}

	// ---- users and contexts

	/** Makes the user the logged-on user (null: nobody is logged on). */
	public void setLoggedOnUser(IUser user) {
		this.loggedOnUser = user;
	}

	public IUser getLoggedOnUser() {
		return loggedOnUser;
	}

	public IContext getLoggedOnUserContext() {
		return loggedOnUser == null ? null : new DirectoryContext(loggedOnUser);
	}

	public IUser getSysadmin() {
		return getUser(SYSADMIN_ID);
	}

	public IContext getSysadminContext() {
		return new DirectoryContext(getSysadmin());
	}

	public IContext getContextByLogin(String login) {
		IUser user = getUserByLogin(login);
		return user == null ? null : new DirectoryContext(user);
	}

	public IElement getElementByProtocolURI(String protocolURI) {
		if (protocolURI == null || !protocolURI.startsWith(PROTOCOL_PREFIX)) {
			return null;
		}
		String[] parts = protocolURI.substring(PROTOCOL_PREFIX.length()).split("/");
		if (parts.length != 2 || !parts[1].matches("[0-9]+")) {
			return null;
		}
		long id = Long.parseLong(parts[1]);
		switch (parts[0]) {
		case "user":
			return getUser(id);
		case "organization":
			return getOrganization(id);
		case "localization":
			return getLocalization(id);
		case "group":
			return getGroup(id);
		default:
			return null;
		}
	}

	// ---- module

	/** Later changes share one connection until commit or rollback. */
	public synchronized IReport beginTransaction() {
		try {
			if (transaction == null) {
				transaction = H2DataSourceReference.getDataSourceReference(H2DataSourceReference.VDOC_DS).getConnection();
				transaction.setAutoCommit(false);
			}
		} catch (SQLException e) {
			throw new SDKException(e);
		}
		return new IReport() {
		};
	}

	public synchronized void commitTransaction() {
		endTransaction(true);
	}

	public synchronized void rollbackTransaction() {
		endTransaction(false);
	}

	/** Called by Property.save for a property new on its definition. */
	public synchronized void propertyAdded(Property property) {
		if (transaction != null) {
			addedProperties.add(property);
		}
	}

	private void endTransaction(boolean commit) {
		if (!commit) {
			for (Property property : addedProperties) {
				property.getResourceDefinition().getAllPropertiesMap().remove(property.getName());
			}
		}
		addedProperties.clear();
		if (transaction == null) {
			return;
		}
		try {
			if (commit) {
				transaction.commit();
			} else {
				transaction.rollback();
			}
			transaction.close();
		} catch (SQLException e) {
			throw new SDKException(e);
		} finally {
			transaction = null;
		}
	}

	public synchronized boolean isTransactionActive() {
		return transaction != null;
	}
}
