package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;

import java.io.InputStream;
import java.util.Collection;

/** Stand-in for the host's ILibraryModule. */
public interface ILibraryModule extends IModule {

	ILibrary getLibrary(IContext context, String name) throws LibraryModuleException;

	ILibrary createLibrary(IContext context, IOrganization organization, String name) throws LibraryModuleException;

	IResourceDefinition getResourceDefinition(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFolder getFolder(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFolder getFolder(IContext context, IFolder parent, String name) throws LibraryModuleException;

	IFolder getFolderByPath(IContext context, ILibrary library, String path) throws LibraryModuleException;

	Collection<IFolder> getFolders(IContext context, ILibrary library) throws LibraryModuleException;

	Collection<IFolder> getFolders(IContext context, IFolder parent) throws LibraryModuleException;

	IFolder createFolder(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFolder createFolder(IContext context, IFolder parent, String name) throws LibraryModuleException;

	IFile getFile(String id) throws LibraryModuleException;

	IFile getFile(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFile getFile(IContext context, IFolder folder, String name) throws LibraryModuleException;

	Collection<IFile> getFiles(IContext context, ILibrary library) throws LibraryModuleException;

	Collection<IFile> getFiles(IContext context, IFolder folder) throws LibraryModuleException;

	IFile createFile(IContext context, ILibrary library, String name, String description, InputStream content) throws LibraryModuleException;

	IFile createFile(IContext context, IFolder folder, String name, String description, InputStream content) throws LibraryModuleException;

	IFile createFile(IContext context, IFolder folder, String name, String description, byte[] content) throws LibraryModuleException;

	IFile createFile(IContext context, ILibrary library, String description, IAttachment attachment) throws LibraryModuleException;

	IFile createFile(IContext context, IFolder folder, String description, IAttachment attachment) throws LibraryModuleException;

	void setValue(IContext context, IFile file, String propertyName, Object value) throws LibraryModuleException;

	IAttachment getAttachment(IFile file, String name) throws LibraryModuleException;

	void addAttachment(IFile file, String name, InputStream content) throws LibraryModuleException;

	void checkOut(IContext context, IFile file) throws LibraryModuleException;

	void checkIn(IContext context, IFile file) throws LibraryModuleException;
}
