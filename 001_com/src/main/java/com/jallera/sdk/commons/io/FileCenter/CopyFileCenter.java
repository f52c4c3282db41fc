package com.jallera.sdk.commons.io.FileCenter;

import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.jallera.sdk.commons.io.FileCenter.listener.CreateFileListener;

import java.util.Collection;

/**
 * Provide you with a copy mechanism, you'll be able to copy the folder structure, and all the files contain in a library, or copy them to a library of an organization.
 * 
 * 
 */

public class CopyFileCenter {

    protected ILibraryModule libraryModule;
    protected CreateFileListener createFileListener;
    protected ILibrary sourceLibrary;
    protected IContext readContext;
    protected IContext writeContext;

    /**
     * 
     * @param libraryModule
     *            the vdoc library module
     * @param sourceLibrary
     *            the library from where we'll do a copy
     * @param readContext
     *            the readContext
     * @param writeContext
     *            the context we'll use to create and write to the library
     */
    public CopyFileCenter(ILibraryModule libraryModule, ILibrary sourceLibrary, IContext readContext, IContext writeContext) {
        // Delegates with no listener; file creation then proceeds without notifications.
        this(libraryModule, sourceLibrary, readContext, writeContext, null);
    }

    /**
     * 
     * @param libraryModule
     *            the vdoc library module
     * @param sourceLibrary
     *            the library from where we'll do a copy
     * @param readContext
     *            the readContext
     * @param writeContext
     *            the context we'll use to create and write to the library
     * @param createFileListener
     *            to be notified when a file is created
     */
    public CopyFileCenter(ILibraryModule libraryModule, ILibrary sourceLibrary, IContext readContext, IContext writeContext,
            CreateFileListener createFileListener) {

        this.libraryModule = libraryModule;
        this.sourceLibrary = sourceLibrary;
        this.readContext = readContext;
        this.writeContext = writeContext;
        this.createFileListener = createFileListener;
    }

    /**
     * Copy the library folders and files located in the sourceLibrary to an organization library
     * 
     * @param organization
     *            the destination
     * @return the ILibrary newly created in the organization and holding the same informations
     * @throws LibraryModuleException
     */
    public ILibrary toOrganization(IOrganization organization) throws LibraryModuleException {
        // The new library takes the source library's name and is created before any copying. If
        // creation fails, the exception propagates and nothing is copied.
        ILibrary library = libraryModule.createLibrary(this.writeContext, organization, this.sourceLibrary.getName());

        this.toLibrary(library);

        return library;
    }

    /**
     * Copy the library folders and files located in the sourceLibrary to another library
     * 
     * @param library
     *            the destination
     * @throws LibraryModuleException
     */
    public void toLibrary(final ILibrary library) throws LibraryModuleException {
        // Copying the folder structure
        Collection<IFolder> folderList = libraryModule.getFolders(this.readContext, this.sourceLibrary);
        // The whole folder tree, with each folder's files, is copied first. The files at the
        // library root are copied afterwards.
        this.copyFolders(library, folderList);

        // Copying the files.
        Collection<IFile> fileList = libraryModule.getFiles(this.readContext, this.sourceLibrary);
        this.copyFiles(library, fileList, createFileListener);

    }

    /**
     * Creates each top-level folder directly under the destination library. A null list copies
     * nothing.
     */
    private void copyFolders(ILibrary library, Collection<IFolder> folderList) throws LibraryModuleException {

        if (folderList == null) {
            return;
        }

        for (IFolder folder : folderList) {

            // Creating the folder;
            IFolder createdFolder = libraryModule.createFolder(this.writeContext, library, folder.getName());

            // Copying the folder content;
            this.copyFolder(folder, createdFolder);
        }
    }

    /**
     * Recurses through the source tree, one level per call. Files go into newFolder first, then
     * the subfolders are rebuilt beneath it, so call depth equals the folder nesting depth.
     */
    private void copyFolder(IFolder folder, IFolder newFolder) throws LibraryModuleException {

        if(folder == null) {
            return;
        }

        Collection<IFile> fileList = libraryModule.getFiles(this.readContext, folder);
        this.copyFiles(newFolder, fileList, createFileListener);

        Collection<IFolder> subFolderList = libraryModule.getFolders(this.readContext, folder);
        this.copyFolders(newFolder, subFolderList);

    }

    /**
     * Same as the library variant, but the copies are created under sourceFolder, which here is a
     * folder already in the destination. The overload is picked by the static type of the first
     * argument.
     */
    private void copyFolders(IFolder sourceFolder, Collection<IFolder> folderList) throws LibraryModuleException {
        if (folderList == null) {
            return;
        }

        for (IFolder folder : folderList) {

            // Creating the folder;
            IFolder createdFolder = libraryModule.createFolder(this.writeContext, sourceFolder, folder.getName());

            // Copying the folder content;
            this.copyFolder(folder, createdFolder);
        }
    }

    /**
     * Each file is recreated from its description and the attachment named after the file. The
     * listener is only told when createFile returns a file.
     */
    private void copyFiles(IFolder folder, Collection<IFile> fileList, CreateFileListener listener) throws LibraryModuleException {
        if (fileList == null) {
            return;
        }

        for (IFile file : fileList) {
            IFile newFile = libraryModule.createFile(this.writeContext, folder, file.getDescription(), 
                    libraryModule.getAttachment(file, file.getName()));
            this.onAfterCreateFile(listener, newFile);
        }
    }

    /**
     * Skips the notification when there is no listener or no created file.
     */
    private void onAfterCreateFile(CreateFileListener listener, IFile newFile) {
        if(newFile == null || listener == null) {
            return;
        }
        listener.onAfterCreate(newFile);
    }

    /**
     * Library-root counterpart of the folder variant. A null list copies nothing.
     */
    private void copyFiles(ILibrary library, Collection<IFile> fileList, CreateFileListener listener) throws LibraryModuleException {
        if (fileList == null) {
            return;
        }
        for (IFile file : fileList) {
            IFile newFile = libraryModule.createFile(this.writeContext, library, file.getDescription(), 
                    libraryModule.getAttachment(file, file.getName()));
            this.onAfterCreateFile(listener, newFile);
        }
    }
}
