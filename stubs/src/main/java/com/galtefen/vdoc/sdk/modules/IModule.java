package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IConfiguration;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.interfaces.IUser;

import java.util.Properties;

/** Stand-in for the host's IModule. */
public interface IModule {

	void initialize(Properties properties);

	void unInitialize();

	IConfiguration getConfiguration();

	IUser getLoggedOnUser();

	IContext getLoggedOnUserContext();

	IUser getSysadmin();

	IContext getSysadminContext();

	IContext getContextByLogin(String login);

	String getStaticString(String key);

	IElement getElementByProtocolURI(String protocolURI) throws ModuleException;

	IReport beginTransaction();

	void commitTransaction();

	void rollbackTransaction();

	boolean isTransactionActive();
}
