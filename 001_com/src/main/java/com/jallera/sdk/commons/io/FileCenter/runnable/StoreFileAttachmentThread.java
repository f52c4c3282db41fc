/*
 * Background task that stores uploaded bytes in a library's content store and links them to a
 * document node that has already been committed. The constructor builds a UDManager2 rooted at the
 * webdrive base path joined with the library's physical path. run waits briefly, then uses one
 * fresh persistence manager to persist a UDFile and attach it as the node's content, each step in
 * its own transaction when none is active. The manager is closed in every case.
 */
package com.jallera.sdk.commons.io.FileCenter.runnable;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdocportal.components.ud.UDManager2;
import com.galtefen.vdocportal.components.ud.jdo.beans.UDFile;
import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;
import com.galtefen.webdrive.jdo.beans.JDOContentNode;
import com.galtefen.webdrive.jdo.beans.JDODocumentNode;
import com.galtefen.webdrive.om.ContentNode;
import com.galtefen.webdrive.om.ContentVisitor;
import com.galtefen.webdrive.services.WebdriveServiceAccess;
import com.galtefen.webdrive.visitors.UDFileVisitor;
import com.triactive.jdo.store.OID;

import java.io.File;

import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

import org.apache.commons.fileupload.FileUploadException;

public class StoreFileAttachmentThread extends Thread {
	/**
	 * Delay in milliseconds before run touches persistence.
	 */
	private static final long SLEEP_TIME = 200;
	
	private static Logger LOG = Logger.getLogger(StoreFileAttachmentThread.class);
	
	protected OID id;
	protected String fileName;
	protected String libraryPhysicalPath;
	protected byte[] tabBytes;
	
	protected UDManager2 manager;
	
	public StoreFileAttachmentThread(OID id, String fileName, String libraryPhysicalPath, byte[] tabBytes) {
		this.id = id;
		this.fileName = fileName;
		this.libraryPhysicalPath = libraryPhysicalPath;
		this.tabBytes = tabBytes;
		
		// Example: base path "base" and library path "lib1" give "base/lib1" on a system whose
		// separator is "/".
		String repository = WebdriveServiceAccess.getBasePath();
		repository = repository.concat(File.separator);
		repository = repository.concat(libraryPhysicalPath);
		
		try {
			// Failure is logged and rethrown as SDKException, so no task is built and createFile
			// fails before submitting.
			manager = new UDManager2(repository);
		} catch (FileUploadException e) {
			LOG.error(e);
			throw new SDKException(e);
		}
	}
	
	@Override
	public void run() {
		try {
			// An interrupt only ends the wait early; the flag is not restored and the work still
			// runs.
			Thread.sleep(SLEEP_TIME);
		} catch (InterruptedException e) { }
		
		// One manager serves both steps, and the finally block closes it even when a step throws.
		PersistenceManager pm = JdoServiceAccess.getPersistenceManager();
		try {
			// If storing the bytes throws, the node is never linked to content.
			UDFile udFile = handleUDFile(pm);
			
			handleDocumentNode(pm, udFile);
		} finally {
			pm.close();
		}
		
	}

	private UDFile handleUDFile(PersistenceManager pm) {
		// Tracks whether this method began the transaction, so it commits or rolls back only its
		// own and leaves an outer one to its owner.
		boolean transCreator = false;
		Transaction tx = pm.currentTransaction();
		
		try {
			if (!tx.isActive()) {
				tx.begin();
				
				transCreator = true;
			}
			
			UDFile udf = manager.createUDFile(tabBytes, fileName);
			udf.setUDrepository(libraryPhysicalPath);
			
			pm.makePersistent(udf);
			
			if (transCreator)
				tx.commit();
			
			return udf;
		} catch (FileUploadException e) {
			LOG.error(e);
			throw new SDKException(e);
			
		} finally {
			// The transaction is still active here only when the commit was not reached.
			if (transCreator && tx.isActive())
				tx.rollback();
		}
	}
	
	private void handleDocumentNode(PersistenceManager pm, UDFile udFile) {
		boolean transCreator = false;
		Transaction tx = pm.currentTransaction();
		
		try {
			if (!tx.isActive()) {
				tx.begin();
				
				transCreator = true;
			}
			
			// Loads the node by its OID text in this manager.
			JDODocumentNode documentNode = (JDODocumentNode) JdoServiceAccess.getObject(pm, id.toString());
			
			ContentVisitor visitor = new UDFileVisitor(udFile);
			ContentNode contentNode = new JDOContentNode(visitor);
			// The same visitor, wrapping the stored UDFile, is passed to the constructor and also
			// set as the content.
			contentNode.setContent(visitor);
			
			documentNode.setContentNode(contentNode);
			
			// Success is logged at error level.
			LOG.error(documentNode.getName() + " done : attachment added.");
			
			if (transCreator)
				tx.commit();
			
		} finally {
			if (transCreator && tx.isActive())
				tx.rollback();
		}
		
	}
	
	
}
