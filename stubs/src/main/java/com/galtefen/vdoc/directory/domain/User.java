package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IUser;

/** Stand-in for the host's User: a row of vdoc_user. */
public class User extends DirectoryObject implements IUser {

	private final String login;
	private final String firstName;
	private final String lastName;
	private String email;
	private String userFunction;
	private final String language;
	private Long organizationId;
	private Long localizationId;

	public User(DirectoryModule module, Object[] row) {
		super(module, row);
		login = (String) row[3];
		firstName = (String) row[4];
		lastName = (String) row[5];
		email = (String) row[6];
		userFunction = (String) row[7];
		language = (String) row[8];
		organizationId = toLong(row[9]);
		localizationId = toLong(row[10]);
	}

	public String getName() {
		return login;
	}

	public String getLogin() {
		return login;
	}

	/** First and last name, separated by a space when both are given. */
	public String getFullName() {
		return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
	}

	public String getLanguage() {
		return language;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserFunction() {
		return userFunction;
	}

	public void setUserFunction(String userFunction) {
		this.userFunction = userFunction;
	}

	/** The host's persistent user bean for this user. */
	public Object getNativeObject() {
		return new com.galtefen.directory.jdo.beans.User(login, language);
	}

	public IOrganization getOrganization() {
		return organizationId == null ? null : module.getOrganization(organizationId);
	}

	public void setOrganization(IOrganization organization) {
		organizationId = organization == null ? null : organization.getId().toLong();
	}

	public void setLocalization(ILocalization localization) {
		localizationId = localization == null ? null : localization.getId().toLong();
	}

	public void save(IContext context) {
		module.update("UPDATE vdoc_user SET status = ?, email = ?, userFunction = ?, organization_id = ?, localization_id = ? WHERE id = ?", status,
				email, userFunction, organizationId, localizationId, id);
	}
}
