package com.galtefen.directory.jdo.beans;

/** Stand-in for the host's User. */
public class User {
	private String login;
	private String language;

	public User() {
	}

	public User(String login, String language) {
		this.login = login;
		this.language = language;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
