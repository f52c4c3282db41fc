/*
 * Library module that creates a document node in a folder and stores the file bytes later on a
 * background pool, and that sets typed properties on a document. createFile commits the node in
 * its own transaction, then hands its id, name, library path and bytes to a
 * StoreFileAttachmentThread on the pool built by initialize. It returns a PortalFile at once, so
 * the content may still be missing when the caller gets it. unInitialize shuts the pool down.
 * setValue updates an existing property or creates a new one, and setInternalFileValue picks the
 * typed setter from the value's class.
 */
package com.jallera.sdk.commons.io.FileCenter.module;

import com.galtefen.directory.jdo.beans.User;
import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.impl.PortalFile;
import com.galtefen.vdoc.sdk.impl.PortalLibraryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.webdrive.jdo.beans.JDODocumentNode;
import com.galtefen.webdrive.jdo.beans.JDODocumentProperty;
import com.galtefen.webdrive.jdo.beans.JDOFolderNode;
import com.galtefen.webdrive.om.PropertyDefinition;
import com.triactive.jdo.store.OID;
import com.jallera.sdk.commons.io.FileCenter.runnable.StoreFileAttachmentThread;

import java.util.Collection;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomPortalLibraryModule extends PortalLibraryModule {
	/**
	 * Shared by every createFile call; null until initialize runs, and replaced on each
	 * initialize.
	 */
	protected ExecutorService threadExecutor;

	/**
	 * Read only when initialize builds the pool, so a change takes effect at the next initialize.
	 */
	public static int THREAD_EXECUTOR_POOL_SIZE = 5;

	public CustomPortalLibraryModule() {
		super();
	}

	@Override
	public void initialize(Properties properties) {
		super.initialize(properties);

		// initialize must run before createFile, because createFile submits its content task to
		// this pool. A pool from an earlier initialize is shut down; its queued tasks still run.
		if (threadExecutor != null) {
			threadExecutor.shutdown();
		}
		threadExecutor = Executors.newFixedThreadPool(THREAD_EXECUTOR_POOL_SIZE);
	}

	@Override
	public void unInitialize() {
		super.unInitialize();
		// Queued content tasks still run; a later initialize builds a new pool.
		if (threadExecutor != null) {
			threadExecutor.shutdown();
		}
	}

	/**
	 * The creator and modifier are copied from the parent folder, not from the logged-on user; the
	 * user only supplies the node's language.
	 */
	public IFile createFile(IContext context, IFolder folder, String name, String description, byte[] data)
			throws LibraryModuleException {
		JDODocumentNode documentNode = new JDODocumentNode();

		try {
			beginTransaction();

			User connectedOldUser = (User) getLoggedOnUser().getNativeObject();
			JDOFolderNode folderNode = (JDOFolderNode) folder.getNativeObject();

			documentNode.getNodeInformation().setCreatedBy(folderNode.getNodeInformation().getCreatedBy());
			documentNode.getNodeInformation().setModifiedBy(folderNode.getNodeInformation().getModifiedBy());
			documentNode.setName(name);
			documentNode.getNodeInformation().setDescription(description);

			// A null native user leaves the node's language unset.
			if (connectedOldUser != null) {
				documentNode.setLanguage(connectedOldUser.getLanguage());
			}

			folderNode.addNode(documentNode);

			// Commit comes before the task is submitted because the task loads the node by its id
			// through a separate persistence manager.
			commitTransaction();

			// Launch thread to create file accessed through UDFileVisitor
			StoreFileAttachmentThread storeFileThread = new StoreFileAttachmentThread((OID) documentNode.getId(), name,
					folder.getLibrary().getPhysicalPath(), data);
			// A pool already shut down by unInitialize rejects the task with
			// RejectedExecutionException, which reaches the catch below.
			threadExecutor.execute(storeFileThread);

			// return file
			return new PortalFile(this, documentNode);

		} catch (Exception e) {
			// Every failure is rolled back and rethrown wrapped in LibraryModuleException.
			rollbackTransaction();
			throw new LibraryModuleException(e);
		}
	}

	/**
	 * Updates the property in place when the node has exactly one property under this key;
	 * otherwise it builds, persists and attaches a new one typed by the resource definition.
	 */
	public void setValue(IContext context, IFile file, String propertyName, Object value) throws LibraryModuleException {
		JDODocumentNode documentNode = (JDODocumentNode) file.getNativeObject();

		try {
			IResourceDefinition resourceDefinition = file.getDefinition();

			if (resourceDefinition == null)
				throw new SDKException("No resource definition");

			beginTransaction();

			JDODocumentProperty tmpDocumentProperty = null;
			Collection<JDODocumentProperty> tmpDocumentProperties = documentNode.getDocumentProperties(propertyName);

			// Worked cases: null or 0 matches lead to a new property; 1 match is updated; 3
			// matches also lead to a new, fourth property.
			if (tmpDocumentProperties != null && !tmpDocumentProperties.isEmpty() && tmpDocumentProperties.size() < 2)
				tmpDocumentProperty = tmpDocumentProperties.iterator().next();

			if (tmpDocumentProperty == null) {
				// If getProperty returns null for this name, the NullPointerException is wrapped
				// by the catch into LibraryModuleException.
				PropertyDefinition propertyDefinition = (PropertyDefinition) resourceDefinition.getProperty(propertyName)
						.getNativeObject();
				tmpDocumentProperty = new JDODocumentProperty();
				tmpDocumentProperty.setDataType(propertyDefinition.getDataType());

				// The stored data type comes from the property definition, not from the Java class
				// of the value.
				setInternalFileValue(documentNode, tmpDocumentProperty, value);

				tmpDocumentProperty.setKey(propertyName);

				getPersistenceManager().makePersistent(tmpDocumentProperty);

				documentNode.getDocumentProperties().add(tmpDocumentProperty);
			} else {
				setInternalFileValue(documentNode, tmpDocumentProperty, value);
			}

			commitTransaction();

		} catch (Exception e) {
			rollbackTransaction();
			throw new LibraryModuleException(e);
		}
	}

	private void setInternalFileValue(JDODocumentNode documentNode, JDODocumentProperty documentProperty, Object value) {
		// Only String, Date, Float, Integer and Long are written; null or any other type, such as
		// Double, leaves the property value unchanged without error. The boxed numbers are unboxed
		// so the matching primitive setValue overload is chosen.
		if (value instanceof String)
			documentProperty.setValue((String) value);
		else if (value instanceof Date)
			documentProperty.setValue((Date) value);
		else if (value instanceof Float)
			documentProperty.setValue(((Float) value).floatValue());
		else if (value instanceof Integer)
			documentProperty.setValue(((Integer) value).intValue());
		else if (value instanceof Long)
			documentProperty.setValue(((Long) value).longValue());
	}
}
