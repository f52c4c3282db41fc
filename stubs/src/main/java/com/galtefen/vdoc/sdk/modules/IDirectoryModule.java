package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.DirectoryModuleException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.supports.ISecuritySupport;

/** Stand-in for the host's IDirectoryModule. */
public interface IDirectoryModule extends IModule {

	ICatalog getCatalog();

	IResourceDefinition getResourceDefinition(IContext context, String name) throws DirectoryModuleException;

	IUser getUser(IStorageKey key) throws DirectoryModuleException;

	IGroup getGroup(IStorageKey key) throws DirectoryModuleException;

	IOrganization getOrganization(IStorageKey key) throws DirectoryModuleException;

	IOrganization getOrganization(IContext context, String name) throws DirectoryModuleException;

	ILocalization getLocalization(IStorageKey key) throws DirectoryModuleException;

	ILocalization getLocalization(IContext context, String name) throws DirectoryModuleException;

	IOrganization createOrganization(IContext context, IOrganization parent, String name, String label) throws DirectoryModuleException;

	String generateSystemName(String label);

	ISecurityController getSecurityController(ISecuritySupport element);
}
