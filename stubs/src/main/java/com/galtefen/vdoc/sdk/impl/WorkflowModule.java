package com.galtefen.vdoc.sdk.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.core.interfaces.InternalProcessModule;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.DirectoryModuleException;
import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IDataSourceReference;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.ILinkedResource;
import com.galtefen.vdoc.sdk.interfaces.IProject;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ITransformer;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.ui.core.document.CoreDocument;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;

/**
 * Stand-in: in-memory implementation of the host's IWorkflowModule. It holds the catalogs of the projects (the
 * directory module's catalog is found under its name too), their resource definitions and properties (the domain
 * classes Catalog, ResourceDefinition and Property), and the resources and workflow instances made from them, each
 * backed by a CoreDocument that holds its values. A resource is found by its protocol URI once saved. Attachments,
 * linked resources and linked workflow instances are lists held as the value of their property. Protocol URIs:
 * {@code uril://vdoc/catalog/<project>/<catalog>}, {@code uril://vdoc/resourceDefinition/<project>/<catalog>/<name>},
 * {@code uril://vdoc/resource/<id>}.
 */
public class WorkflowModule extends InMemoryModule implements IWorkflowModule, InternalProcessModule {

	public static final String PROTOCOL_PREFIX = "uril://vdoc/";
	private static final AtomicLong IDS = new AtomicLong();

	private final List<CatalogEntry> catalogs = new ArrayList<CatalogEntry>();
	private final Map<AbstractDocument, IResource> documents = new LinkedHashMap<AbstractDocument, IResource>();
	private final Map<String, IResource> saved = new LinkedHashMap<String, IResource>();
	private Snapshot snapshot;

	// ---- catalogs and definitions

	/** Creates and stores a catalog of the project, with its type (4 for a directory catalog). */
	public synchronized Catalog createCatalog(IProject project, String name, int type) {
		Catalog catalog = new Catalog(name);
		catalog.setId(new LongStorageKey(IDS.incrementAndGet()));
		catalogs.add(new CatalogEntry(project, type, catalog));
		return catalog;
	}

	public synchronized ICatalog getCatalog(IContext context, String name, int type, IProject project) {
		for (CatalogEntry entry : catalogs) {
			if (entry.catalog.getName().equals(name) && entry.type == type && (project == null || sameProject(project, entry.project))) {
				return entry.catalog;
			}
		}
		ICatalog directoryCatalog = getDirectoryCatalog();
		return directoryCatalog != null && directoryCatalog.getName().equals(name) ? directoryCatalog : null;
	}

	public Collection<? extends IResourceDefinition> getResourceDefinitions(IContext context, ICatalog catalog) throws WorkflowModuleException {
		if (catalog instanceof Catalog) {
			return new ArrayList<ResourceDefinition>(((Catalog) catalog).getResourceDefinitions());
		}
		throw new WorkflowModuleException("Unknown catalog " + catalog);
	}

	public IResourceDefinition getResourceDefinition(IContext context, ICatalog catalog, String name) throws WorkflowModuleException {
		if (catalog instanceof Catalog) {
			return ((Catalog) catalog).getResourceDefinition(name);
		}
		if (catalog != null && catalog == getDirectoryCatalog()) {
			try {
				return Modules.getDirectoryModule().getResourceDefinition(context, name);
			} catch (DirectoryModuleException e) {
				throw new WorkflowModuleException(e);
			}
		}
		throw new WorkflowModuleException("Unknown catalog " + catalog);
	}

	public synchronized String getProtocolURI(ICatalog catalog) {
		return PROTOCOL_PREFIX + "catalog/" + getProjectName(catalog) + "/" + catalog.getName();
	}

	public synchronized String getProtocolURI(ResourceDefinition resourceDefinition) {
		return PROTOCOL_PREFIX + "resourceDefinition/" + getProjectName(resourceDefinition.getCatalog()) + "/" + resourceDefinition.getCatalog().getName() + "/"
				+ resourceDefinition.getName();
	}

	/** A catalog, a resource definition or a saved resource by its protocol URI; null when there is none. */
	public synchronized IElement getElementByProtocolURI(String protocolURI) throws WorkflowModuleException {
		if (protocolURI == null || !protocolURI.startsWith(PROTOCOL_PREFIX)) {
			return null;
		}
		String[] parts = protocolURI.substring(PROTOCOL_PREFIX.length()).split("/", -1);
		if (parts[0].equals("resource") && parts.length == 2) {
			return saved.get(protocolURI);
		}
		if (parts[0].equals("catalog") && parts.length == 3) {
			return findCatalog(parts[1], parts[2]);
		}
		if (parts[0].equals("resourceDefinition") && parts.length == 4) {
			ICatalog catalog = findCatalog(parts[1], parts[2]);
			return catalog == null ? null : getResourceDefinition(getSysadminContext(), catalog, parts[3]);
		}
		return null;
	}

	private ICatalog findCatalog(String projectName, String catalogName) {
		for (CatalogEntry entry : catalogs) {
			if (entry.catalog.getName().equals(catalogName) && projectName.equals(entry.project == null ? "" : entry.project.getName())) {
				return entry.catalog;
			}
		}
		ICatalog directoryCatalog = getDirectoryCatalog();
		return directoryCatalog != null && directoryCatalog.getName().equals(catalogName) && ProjectModule.DIRECTORY_PROJECT.equals(projectName)
				? directoryCatalog : null;
	}

	private String getProjectName(ICatalog catalog) {
		for (CatalogEntry entry : catalogs) {
			if (entry.catalog == catalog) {
				return entry.project == null ? "" : entry.project.getName();
			}
		}
		return ProjectModule.DIRECTORY_PROJECT;
	}

	private static boolean sameProject(IProject project, IProject other) {
		return project == other || (other != null && project.getName().equals(other.getName()));
	}

	private static ICatalog getDirectoryCatalog() {
		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		return directoryModule == null ? null : directoryModule.getCatalog();
	}

	// ---- resources

	/** A new, unsaved resource of the definition, holding the default values of its properties. */
	public IResource createResource(IContext context, IResourceDefinition definition) {
		return register(new Resource(this, new CoreDocument()), definition);
	}

	/** A new, unsaved workflow instance of the definition (of a workflow's catalog), holding the default values of its properties. */
	public IWorkflowInstance createWorkflowInstance(IContext context, IResourceDefinition definition) {
		CoreDocument document = new CoreDocument();
		WorkflowInstance workflowInstance = new WorkflowInstance(this, document);
		document.setWorkflowInstance(workflowInstance);
		return register(workflowInstance, definition);
	}

	/** A new, unsaved linked resource of the property (whose foreign key names its definition); addLinkedResources puts it there. */
	public ILinkedResource createLinkedResource(IResource resource, String propertyName) throws WorkflowModuleException {
		IProperty property = resource.getDefinition() == null ? null : resource.getDefinition().getProperty(propertyName);
		if (!(property instanceof Property) || !((Property) property).isForeignKey()) {
			throw new WorkflowModuleException("No linked resources property " + propertyName);
		}
		CoreDocument document = new CoreDocument();
		if (resource instanceof IWorkflowInstance) {
			document.setWorkflowInstance((IWorkflowInstance) resource);
		}
		return register(new LinkedResource(this, document, resource, propertyName), ((Property) property).getForeignResourceDefinition());
	}

	private synchronized <T extends GenericResource> T register(T resource, IResourceDefinition definition) {
		long id = IDS.incrementAndGet();
		resource.setId(new LongStorageKey(id));
		resource.setName(definition.getName() + "-" + id);
		resource.setProtocolURI(PROTOCOL_PREFIX + "resource/" + id);
		resource.setDefinition(definition);
		if (definition instanceof ResourceDefinition) {
			for (Property property : ((ResourceDefinition) definition).getAllPropertiesMap().values()) {
				if (property.getDefaultValue() != null) {
					resource.setValue(property.getName(), property.getDefaultValue());
				}
			}
		}
		documents.put(resource.getDocument(), resource);
		return resource;
	}

	/** The resource of a document (or the resource itself). */
	public synchronized IResource getResource(Object nativeObject) throws WorkflowModuleException {
		if (nativeObject instanceof IResource) {
			return (IResource) nativeObject;
		}
		IResource resource = documents.get(nativeObject);
		if (resource == null && nativeObject instanceof CoreDocument) {
			resource = ((CoreDocument) nativeObject).getWorkflowInstance();
		}
		if (resource == null) {
			throw new WorkflowModuleException("No resource of " + nativeObject);
		}
		return resource;
	}

	/** The workflow instance of a document (or the workflow instance itself). */
	public IWorkflowInstance getWorkflowInstance(Object nativeObject) throws WorkflowModuleException {
		if (nativeObject instanceof IWorkflowInstance) {
			return (IWorkflowInstance) nativeObject;
		}
		if (nativeObject instanceof CoreDocument && ((CoreDocument) nativeObject).getWorkflowInstance() != null) {
			return ((CoreDocument) nativeObject).getWorkflowInstance();
		}
		throw new WorkflowModuleException("No workflow instance of " + nativeObject);
	}

	public String getProtocolURI(IResource resource) {
		return resource.getProtocolURI();
	}

	private synchronized void save(IResource resource) {
		saved.put(resource.getProtocolURI(), resource);
	}

	public void addAttachment(IResource resource, String propertyName, String fileName, InputStream content) throws WorkflowModuleException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			content.transferTo(bytes);
		} catch (IOException e) {
			throw new WorkflowModuleException("Unable to read the attachment " + fileName, e);
		}
		add(resource, propertyName, new Attachment(fileName, bytes.toByteArray(), "/resource/" + resource.getId() + "/" + propertyName + "/" + fileName));
	}

	/** Puts the element at the end of the list the property holds (a new list each time, so a kept state stays as it was). */
	static void add(IResource resource, String propertyName, Object element) {
		Object value = resource.getValue(propertyName);
		List<Object> list = new ArrayList<Object>();
		if (value instanceof Collection<?>) {
			list.addAll((Collection<?>) value);
		} else if (value != null) {
			list.add(value);
		}
		list.add(element);
		resource.setValue(propertyName, list);
	}

	public ITransformer getTransformer() {
		return new XMLTransformer(getConfiguration().getStringProperty(DEFAULT_LANGUAGE_KEY));
	}

	/** The host's data sources: "vdoc-ds" (H2DataSourceReference). */
	public IDataSourceReference getDataSourceReference(String name) throws WorkflowModuleException {
		IDataSourceReference dataSourceReference = H2DataSourceReference.getDataSourceReference(name);
		if (dataSourceReference == null) {
			throw new WorkflowModuleException("Unknown data source " + name);
		}
		return dataSourceReference;
	}

	/** The language of the logged on user, else the default language. */
	public String getLanguage() {
		IContext context = getLoggedOnUserContext();
		return context != null && context.getLanguage() != null ? context.getLanguage() : getConfiguration().getStringProperty(DEFAULT_LANGUAGE_KEY);
	}

	// ---- transactions

	protected synchronized void takeSnapshot() {
		snapshot = new Snapshot();
	}

	protected synchronized void restoreSnapshot() {
		snapshot.restore();
		snapshot = null;
	}

	protected synchronized void dropSnapshot() {
		snapshot = null;
	}

	private final class Snapshot {
		private final List<CatalogEntry> catalogEntries = new ArrayList<CatalogEntry>(catalogs);
		private final Map<Catalog, List<ResourceDefinition>> definitions = new HashMap<Catalog, List<ResourceDefinition>>();
		private final Map<ResourceDefinition, Map<String, Property>> properties = new HashMap<ResourceDefinition, Map<String, Property>>();
		private final Map<AbstractDocument, IResource> documentEntries = new LinkedHashMap<AbstractDocument, IResource>(documents);
		private final Map<String, IResource> savedEntries = new LinkedHashMap<String, IResource>(saved);
		private final Map<AbstractDocument, Map<String, Object>> values = new HashMap<AbstractDocument, Map<String, Object>>();

		Snapshot() {
			List<ICatalog> all = new ArrayList<ICatalog>();
			for (CatalogEntry entry : catalogs) {
				all.add(entry.catalog);
			}
			all.add(getDirectoryCatalog());
			for (ICatalog catalog : all) {
				if (catalog instanceof Catalog) {
					definitions.put((Catalog) catalog, new ArrayList<ResourceDefinition>(((Catalog) catalog).getResourceDefinitions()));
					for (ResourceDefinition definition : ((Catalog) catalog).getResourceDefinitions()) {
						properties.put(definition, new LinkedHashMap<String, Property>(definition.getAllPropertiesMap()));
					}
				}
			}
			for (AbstractDocument document : documents.keySet()) {
				values.put(document, new LinkedHashMap<String, Object>(document.getValues()));
			}
		}

		void restore() {
			catalogs.clear();
			catalogs.addAll(catalogEntries);
			for (Map.Entry<Catalog, List<ResourceDefinition>> entry : definitions.entrySet()) {
				entry.getKey().getResourceDefinitions().clear();
				entry.getKey().getResourceDefinitions().addAll(entry.getValue());
			}
			for (Map.Entry<ResourceDefinition, Map<String, Property>> entry : properties.entrySet()) {
				entry.getKey().getAllPropertiesMap().clear();
				entry.getKey().getAllPropertiesMap().putAll(entry.getValue());
			}
			documents.clear();
			documents.putAll(documentEntries);
			saved.clear();
			saved.putAll(savedEntries);
			for (Map.Entry<AbstractDocument, Map<String, Object>> entry : values.entrySet()) {
				entry.getKey().getValues().clear();
				entry.getKey().getValues().putAll(entry.getValue());
			}
		}
	}

	// ---- elements

	private static final class CatalogEntry {
		final IProject project;
		final int type;
		final Catalog catalog;

		CatalogEntry(IProject project, int type, Catalog catalog) {
			this.project = project;
			this.type = type;
			this.catalog = catalog;
		}
	}

	/** A resource of a definition; save stores it in the module. */
	public static class Resource extends GenericResource {
		Resource(WorkflowModule module, CoreDocument document) {
			super(module, document);
		}

		@Override
		public CoreDocument getDocument() {
			return (CoreDocument) super.getDocument();
		}

		@Override
		public void save(IContext context) {
			((WorkflowModule) getModule()).save(this);
		}
	}

	/** A workflow instance: a resource of a workflow's catalog, with linked resources and linked workflow instances. */
	public static class WorkflowInstance extends Resource implements IWorkflowInstance {
		WorkflowInstance(WorkflowModule module, CoreDocument document) {
			super(module, document);
		}

		public ICatalog getCatalog() {
			return getDefinition() instanceof ResourceDefinition ? ((ResourceDefinition) getDefinition()).getCatalog() : null;
		}

		public void addLinkedWorkflowInstance(String propertyName, IWorkflowInstance workflowInstance) {
			add(this, propertyName, workflowInstance);
		}

		/** Puts each linked resource (made by createLinkedResource for this instance) in the property it was made for. */
		public void addLinkedResources(Collection<? extends ILinkedResource> linkedResources) {
			for (ILinkedResource linkedResource : linkedResources) {
				if (!(linkedResource instanceof LinkedResource) || ((LinkedResource) linkedResource).owner != this) {
					throw new IllegalArgumentException("Not a linked resource made for this workflow instance: " + linkedResource.getName());
				}
				add(this, ((LinkedResource) linkedResource).propertyName, linkedResource);
			}
		}
	}

	/** A linked resource, made for a property of its owner; save stores it in the module. */
	public static class LinkedResource extends ProcessLinkedResource {
		private final IResource owner;
		private final String propertyName;

		LinkedResource(WorkflowModule module, CoreDocument document, IResource owner, String propertyName) {
			super(module, document);
			this.owner = owner;
			this.propertyName = propertyName;
		}

		@Override
		public void save(IContext context) {
			((WorkflowModule) getModule()).save(this);
		}
	}

	/** An attachment held in memory. */
	public static class Attachment implements IAttachment {
		private final String name;
		private final byte[] content;
		private final String uri;

		public Attachment(String name, byte[] content, String uri) {
			this.name = name;
			this.content = content;
			this.uri = uri;
		}

		public String getName() {
			return name;
		}

		public void getContent(OutputStream outputStream) throws IOException {
			outputStream.write(content);
		}

		public String getURI() {
			return uri;
		}
	}
}
