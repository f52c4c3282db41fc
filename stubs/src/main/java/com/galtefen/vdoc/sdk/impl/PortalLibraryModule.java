package com.galtefen.vdoc.sdk.impl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

import org.apache.commons.fileupload.FileUploadException;

import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IReport;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdocportal.components.ud.UDManager2;
import com.galtefen.vdocportal.components.ud.jdo.beans.UDFile;
import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.webdrive.jdo.beans.JDOContentNode;
import com.galtefen.webdrive.jdo.beans.JDODocumentNode;
import com.galtefen.webdrive.jdo.beans.JDODocumentProperty;
import com.galtefen.webdrive.jdo.beans.JDOFolderNode;
import com.galtefen.webdrive.jdo.beans.JDONode;
import com.galtefen.webdrive.om.ContentNode;
import com.galtefen.webdrive.om.PropertyDefinition;
import com.galtefen.webdrive.services.WebdriveServiceAccess;
import com.galtefen.webdrive.visitors.UDFileVisitor;
import com.triactive.jdo.store.OID;

/** Stand-in for the host's PortalLibraryModule; configuration, users and static strings are those of InMemoryModule. */
public class PortalLibraryModule extends InMemoryModule implements ILibraryModule {
	private static final String PROTOCOL_PREFIX = "uril://vdoc/";
	private static final List<Library> LIBRARIES = new CopyOnWriteArrayList<Library>();
	private static final Map<JDODocumentNode, IResourceDefinition> DEFINITIONS = Collections.synchronizedMap(new WeakHashMap<JDODocumentNode, IResourceDefinition>());
	private static final Set<JDODocumentNode> CHECKED_OUT = Collections.synchronizedSet(new HashSet<JDODocumentNode>());
	private static final Set<JDODocumentNode> NEW_VERSION = Collections.synchronizedSet(new HashSet<JDODocumentNode>());

	private PersistenceManager persistenceManager;
	private int transactionDepth;
	private final List<Runnable> undoActions = new ArrayList<Runnable>();

	public PortalLibraryModule() {
	}

	protected PersistenceManager getPersistenceManager() {
		if (persistenceManager == null || persistenceManager.isClosed()) {
			persistenceManager = JdoServiceAccess.getPersistenceManager();
		}
		return persistenceManager;
	}

	public IReport beginTransaction() {
		Transaction transaction = getPersistenceManager().currentTransaction();
		if (transactionDepth == 0 && !transaction.isActive()) {
			transaction.begin();
		}
		transactionDepth++;
		return null;
	}

	public void commitTransaction() {
		if (transactionDepth > 0) {
			transactionDepth--;
		}
		Transaction transaction = getPersistenceManager().currentTransaction();
		if (transactionDepth == 0 && transaction.isActive()) {
			transaction.commit();
			undoActions.clear();
		}
	}

	public void rollbackTransaction() {
		transactionDepth = 0;
		for (int i = undoActions.size() - 1; i >= 0; i--) {
			undoActions.get(i).run();
		}
		undoActions.clear();
		Transaction transaction = getPersistenceManager().currentTransaction();
		if (transaction.isActive()) {
			transaction.rollback();
		}
	}

	public boolean isTransactionActive() {
		return getPersistenceManager().currentTransaction().isActive();
	}

	private void onRollback(Runnable undo) {
		if (isTransactionActive()) {
			undoActions.add(undo);
		}
	}

	public IElement getElementByProtocolURI(String protocolURI) throws LibraryModuleException {
		if (protocolURI == null || !protocolURI.startsWith(PROTOCOL_PREFIX)) {
			return null;
		}
		String[] parts = protocolURI.substring(PROTOCOL_PREFIX.length()).split("/", 2);
		if (parts.length < 2) {
			return null;
		}
		if ("library".equals(parts[0])) {
			Object node = JdoServiceAccess.lookup(parts[1]);
			for (Library library : LIBRARIES) {
				if (library.root == node) {
					return library;
				}
			}
			return null;
		}
		if ("file".equals(parts[0])) {
			return getFile(parts[1]);
		}
		if ("folder".equals(parts[0])) {
			Object node = JdoServiceAccess.lookup(parts[1]);
			return node instanceof JDOFolderNode ? new Folder(libraryOf((JDONode) node), (JDOFolderNode) node) : null;
		}
		return null;
	}

	public ILibrary getLibrary(IContext context, String name) throws LibraryModuleException {
		return findLibrary(name);
	}

	private Library findLibrary(String name) {
		for (Library library : LIBRARIES) {
			if (library.getName().equals(name)) {
				return library;
			}
		}
		return null;
	}

	public ILibrary createLibrary(IContext context, IOrganization organization, String name) throws LibraryModuleException {
		final Library library = new Library(organization, name);
		LIBRARIES.add(library);
		onRollback(() -> {
			LIBRARIES.remove(library);
			JdoServiceAccess.remove(library.root);
		});
		return library;
	}

	public IResourceDefinition getResourceDefinition(IContext context, ILibrary library, String name) throws LibraryModuleException {
		return library(library).getCatalog().getResourceDefinition(name);
	}

	public IFolder getFolder(IContext context, ILibrary library, String name) throws LibraryModuleException {
		Library lib = library(library);
		return childFolder(lib, lib.root, name);
	}

	public IFolder getFolder(IContext context, IFolder parent, String name) throws LibraryModuleException {
		Folder folder = folder(parent);
		return childFolder(folder.library, folder.node, name);
	}

	public IFolder getFolderByPath(IContext context, ILibrary library, String path) throws LibraryModuleException {
		Library lib = library(library);
		Folder folder = new Folder(lib, lib.root);
		StringTokenizer tokenizer = new StringTokenizer(path == null ? "" : path, "/\\");
		while (folder != null && tokenizer.hasMoreTokens()) {
			folder = childFolder(lib, folder.node, tokenizer.nextToken());
		}
		return folder;
	}

	public Collection<IFolder> getFolders(IContext context, ILibrary library) throws LibraryModuleException {
		Library lib = library(library);
		return childFolders(lib, lib.root);
	}

	public Collection<IFolder> getFolders(IContext context, IFolder parent) throws LibraryModuleException {
		Folder folder = folder(parent);
		return childFolders(folder.library, folder.node);
	}

	public IFolder createFolder(IContext context, ILibrary library, String name) throws LibraryModuleException {
		Library lib = library(library);
		return createFolder(lib, lib.root, name);
	}

	public IFolder createFolder(IContext context, IFolder parent, String name) throws LibraryModuleException {
		Folder folder = folder(parent);
		return createFolder(folder.library, folder.node, name);
	}

	private Folder createFolder(Library library, final JDOFolderNode parent, String name) {
		final JDOFolderNode node = new JDOFolderNode();
		node.setName(name);
		parent.addNode(node);
		onRollback(() -> {
			parent.getNodes().remove(node);
			JdoServiceAccess.remove(node);
		});
		return new Folder(library, node);
	}

	private Folder childFolder(Library library, JDOFolderNode parent, String name) {
		for (JDONode node : parent.getNodes()) {
			if (node instanceof JDOFolderNode && node.getName() != null && node.getName().equals(name)) {
				return new Folder(library, (JDOFolderNode) node);
			}
		}
		return null;
	}

	private Collection<IFolder> childFolders(Library library, JDOFolderNode parent) {
		List<IFolder> folders = new ArrayList<IFolder>();
		for (JDONode node : parent.getNodes()) {
			if (node instanceof JDOFolderNode) {
				folders.add(new Folder(library, (JDOFolderNode) node));
			}
		}
		return folders;
	}

	public IFile getFile(String id) throws LibraryModuleException {
		Object node = JdoServiceAccess.lookup(id);
		return node instanceof JDODocumentNode ? new PortalFile(this, (JDODocumentNode) node) : null;
	}

	public IFile getFile(IContext context, ILibrary library, String name) throws LibraryModuleException {
		return childFile(library(library).root, name);
	}

	public IFile getFile(IContext context, IFolder folder, String name) throws LibraryModuleException {
		return childFile(folder(folder).node, name);
	}

	public Collection<IFile> getFiles(IContext context, ILibrary library) throws LibraryModuleException {
		return childFiles(library(library).root);
	}

	public Collection<IFile> getFiles(IContext context, IFolder folder) throws LibraryModuleException {
		return childFiles(folder(folder).node);
	}

	private IFile childFile(JDOFolderNode parent, String name) {
		for (JDONode node : parent.getNodes()) {
			if (node instanceof JDODocumentNode && node.getName() != null && node.getName().equals(name)) {
				return new PortalFile(this, (JDODocumentNode) node);
			}
		}
		return null;
	}

	private Collection<IFile> childFiles(JDOFolderNode parent) {
		List<IFile> files = new ArrayList<IFile>();
		for (JDONode node : parent.getNodes()) {
			if (node instanceof JDODocumentNode) {
				files.add(new PortalFile(this, (JDODocumentNode) node));
			}
		}
		return files;
	}

	public IFile createFile(IContext context, ILibrary library, String name, String description, InputStream content) throws LibraryModuleException {
		Library lib = library(library);
		return createFile(lib, lib.root, name, description, read(content));
	}

	public IFile createFile(IContext context, IFolder folder, String name, String description, InputStream content) throws LibraryModuleException {
		Folder parent = folder(folder);
		return createFile(parent.library, parent.node, name, description, read(content));
	}

	public IFile createFile(IContext context, IFolder folder, String name, String description, byte[] content) throws LibraryModuleException {
		Folder parent = folder(folder);
		return createFile(parent.library, parent.node, name, description, content);
	}

	public IFile createFile(IContext context, ILibrary library, String description, IAttachment attachment) throws LibraryModuleException {
		Library lib = library(library);
		return createFile(lib, lib.root, attachment.getName(), description, read(attachment));
	}

	public IFile createFile(IContext context, IFolder folder, String description, IAttachment attachment) throws LibraryModuleException {
		Folder parent = folder(folder);
		return createFile(parent.library, parent.node, attachment.getName(), description, read(attachment));
	}

	private IFile createFile(Library library, final JDOFolderNode parent, String name, String description, byte[] content) throws LibraryModuleException {
		final JDODocumentNode node = new JDODocumentNode();
		node.setName(name);
		node.getNodeInformation().setDescription(description);
		parent.addNode(node);
		onRollback(() -> {
			parent.getNodes().remove(node);
			JdoServiceAccess.remove(node);
		});
		node.setContentNode(storeContent(library, name, content));
		return new PortalFile(this, node);
	}

	/** Writes the bytes into the library's folder of the file store and returns them as a content node. */
	private ContentNode storeContent(Library library, String name, byte[] content) throws LibraryModuleException {
		try {
			UDManager2 manager = new UDManager2(WebdriveServiceAccess.getBasePath() + File.separator + library.getPhysicalPath());
			UDFile udFile = manager.createUDFile(content, name);
			udFile.setUDrepository(library.getPhysicalPath());
			getPersistenceManager().makePersistent(udFile);
			return new JDOContentNode(new UDFileVisitor(udFile));
		} catch (FileUploadException e) {
			throw new LibraryModuleException(e);
		}
	}

	private static String nameOf(ContentNode content) {
		return content.getContent() instanceof UDFileVisitor ? ((UDFileVisitor) content.getContent()).getUDFile().getName() : null;
	}

	/** Replaces the file's values of the property by the value, typed by the property of the file's definition if it has one. */
	public void setValue(IContext context, IFile file, String propertyName, Object value) throws LibraryModuleException {
		final JDODocumentNode node = node(file);
		final List<JDODocumentProperty> before = new ArrayList<JDODocumentProperty>(node.getDocumentProperties());
		node.getDocumentProperties().removeAll(node.getDocumentProperties(propertyName));
		JDODocumentProperty property = new JDODocumentProperty();
		property.setKey(propertyName);
		IProperty definition = file.getDefinition() == null ? null : file.getDefinition().getProperty(propertyName);
		if (definition != null && definition.getNativeObject() instanceof PropertyDefinition) {
			property.setDataType(((PropertyDefinition) definition.getNativeObject()).getDataType());
		}
		node.getDocumentProperties().add(property);
		onRollback(() -> {
			node.getDocumentProperties().clear();
			node.getDocumentProperties().addAll(before);
		});
		if (value instanceof java.util.Date) {
			property.setValue((java.util.Date) value);
		} else if (value instanceof Float) {
			property.setValue(((Float) value).floatValue());
		} else if (value instanceof Integer) {
			property.setValue(((Integer) value).intValue());
		} else if (value instanceof Long) {
			property.setValue(((Long) value).longValue());
		} else {
			property.setValue(value == null ? null : value.toString());
		}
	}

	public IAttachment getAttachment(IFile file, String name) throws LibraryModuleException {
		JDODocumentNode node = node(file);
		ContentNode content = node.getContentNode();
		if (content == null || name == null || !name.equals(node.getName()) && !name.equals(nameOf(content))) {
			content = name == null ? null : node.getAttachments().get(name);
		}
		return content == null ? null : new Attachment(new PortalFile(this, node), name, content);
	}

	/** Adds (or replaces) the named attachment; the file's own content replaced while checked out starts a new version. */
	public void addAttachment(IFile file, final String name, InputStream content) throws LibraryModuleException {
		final JDODocumentNode node = node(file);
		final ContentNode previous = node.getContentNode();
		ContentNode added = storeContent(libraryOf(node), name, read(content));
		if (previous != null && !name.equals(node.getName()) && !name.equals(nameOf(previous))) {
			final ContentNode replaced = node.getAttachments().put(name, added);
			onRollback(() -> {
				if (replaced == null) {
					node.getAttachments().remove(name);
				} else {
					node.getAttachments().put(name, replaced);
				}
			});
			return;
		}
		if (previous != null && CHECKED_OUT.contains(node) && NEW_VERSION.add(node)) {
			node.getVersions().add(previous);
			onRollback(() -> {
				node.getVersions().remove(previous);
				NEW_VERSION.remove(node);
			});
		}
		node.setContentNode(added);
		onRollback(() -> node.setContentNode(previous));
	}

	public void checkOut(IContext context, IFile file) throws LibraryModuleException {
		final JDODocumentNode node = node(file);
		if (!CHECKED_OUT.add(node)) {
			throw new LibraryModuleException("The file " + node.getName() + " is already checked out");
		}
		onRollback(() -> CHECKED_OUT.remove(node));
	}

	public void checkIn(IContext context, IFile file) throws LibraryModuleException {
		final JDODocumentNode node = node(file);
		if (!CHECKED_OUT.remove(node)) {
			throw new LibraryModuleException("The file " + node.getName() + " is not checked out");
		}
		final boolean newVersion = NEW_VERSION.remove(node);
		onRollback(() -> {
			CHECKED_OUT.add(node);
			if (newVersion) {
				NEW_VERSION.add(node);
			}
		});
	}

	IResourceDefinition getDefinition(JDODocumentNode node) {
		return DEFINITIONS.get(node);
	}

	void setDefinition(JDODocumentNode node, IResourceDefinition definition) {
		DEFINITIONS.put(node, definition);
	}

	private static Library library(ILibrary library) throws LibraryModuleException {
		if (!(library instanceof Library)) {
			throw new LibraryModuleException("Unknown library: " + library);
		}
		return (Library) library;
	}

	private static Folder folder(IFolder folder) throws LibraryModuleException {
		if (!(folder instanceof Folder)) {
			throw new LibraryModuleException("Unknown folder: " + folder);
		}
		return (Folder) folder;
	}

	private static JDODocumentNode node(IFile file) throws LibraryModuleException {
		if (file == null || !(file.getNativeObject() instanceof JDODocumentNode)) {
			throw new LibraryModuleException("Unknown file: " + file);
		}
		return (JDODocumentNode) file.getNativeObject();
	}

	private static Library libraryOf(JDONode node) throws LibraryModuleException {
		JDONode root = node;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		for (Library library : LIBRARIES) {
			if (library.root == root) {
				return library;
			}
		}
		throw new LibraryModuleException("The node " + node.getName() + " belongs to no library");
	}

	private static byte[] read(InputStream content) throws LibraryModuleException {
		if (content == null) {
			return new byte[0];
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = content.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new LibraryModuleException(e);
		}
	}

	private static byte[] read(IAttachment attachment) throws LibraryModuleException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			attachment.getContent(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new LibraryModuleException(e);
		}
	}

	private static IStorageKey key(Object object) {
		OID id = JdoServiceAccess.getObjectId(object);
		return id == null ? null : new LongStorageKey(id.getValue());
	}

	/** A library: a root folder node, its organization and the catalog of its file definitions. */
	public static class Library implements ILibrary, IProtocolSupport {
		private final IOrganization organization;
		private final String name;
		private final JDOFolderNode root = new JDOFolderNode();
		private final Catalog catalog;

		Library(IOrganization organization, String name) {
			this.organization = organization;
			this.name = name;
			this.catalog = new Catalog(name);
			root.setName(name);
			JdoServiceAccess.store(root);
		}

		public IStorageKey getId() {
			return key(root);
		}

		public String getName() {
			return name;
		}

		public Catalog getCatalog() {
			return catalog;
		}

		public String getPhysicalPath() {
			return (organization == null ? "" : organization.getName() + "/") + name;
		}

		public String getProtocolURI() {
			return PROTOCOL_PREFIX + "library/" + getId();
		}

		public void save(IContext context) {
			JdoServiceAccess.store(root);
		}
	}

	/** A folder of a library, over its folder node. */
	public static class Folder implements IFolder, IProtocolSupport {
		private final Library library;
		private final JDOFolderNode node;

		Folder(Library library, JDOFolderNode node) {
			this.library = library;
			this.node = node;
		}

		public IStorageKey getId() {
			return key(node);
		}

		public String getName() {
			return node.getName();
		}

		public ILibrary getLibrary() {
			return library;
		}

		public Object getNativeObject() {
			return node;
		}

		public String getProtocolURI() {
			return PROTOCOL_PREFIX + "folder/" + getId();
		}

		public void save(IContext context) {
			JdoServiceAccess.store(node);
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Folder && ((Folder) other).node == node;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(node);
		}
	}

	/** A named attachment of a file over its content node, read when asked. */
	public static class Attachment implements IAttachment {
		private final PortalFile file;
		private final String name;
		private final ContentNode content;

		Attachment(PortalFile file, String name, ContentNode content) {
			this.file = file;
			this.name = name;
			this.content = content;
		}

		public String getName() {
			return name;
		}

		public void getContent(OutputStream outputStream) throws IOException {
			try (InputStream in = content.getContent().getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					outputStream.write(buffer, 0, n);
				}
			}
		}

		public String getURI() {
			return file.getURI();
		}
	}
}
