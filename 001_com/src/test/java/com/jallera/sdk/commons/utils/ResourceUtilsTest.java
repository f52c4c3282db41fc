/*
 * Tests ResourceUtils.copyResource, copyAttachment and several property copy strategies on
 * workflow instances of one "Request" definition. setUp rebuilds the module, catalog and
 * definitions for every test. It creates an internal "Line" definition with a label, and a Request
 * with plain properties, properties with element types 4, 6, 1 and 7, and collections pointing at
 * Line or back at Request. Source and target are both fresh Request instances, so each copy runs
 * between identical property sets.
 */
package com.jallera.sdk.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.galtefen.studio.providers.fields.FieldProviderHelper;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.ProjectModule;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.ILinkedResource;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.StringCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow.LinkedResourcesPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow.WorkflowInstanceCollectionNonCascadingPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.directory.UserPropertyCopyStrategy;

public class ResourceUtilsTest {

	private WorkflowModule module;
	private IContext context;
	private ResourceDefinition request;
	private IWorkflowInstance source;
	private IWorkflowInstance target;

	@Before
	public void setUp() throws Exception {
		module = new WorkflowModule();
		Modules.setModule(IWorkflowModule.class, module);
		context = module.getSysadminContext();
		Catalog catalog = module.createCatalog(new ProjectModule().createProject("copy"), "copyCatalog", 1);
		// Internal definition used as the foreign type of the "lines" collection.
		ResourceDefinition line = definition(catalog, "Line", true);
		property(line, "label", "string", -1, 0, null);
		request = definition(catalog, "Request", false);
		for (String name : Arrays.asList("title:string", "amount:long", "price:float", "due:date", "done:boolean", "tags:collection")) {
			// Each "name:type" pair is split into its name and type; these plain properties get -1
			// as element type and 0 as additional type.
			property(request, name.split(":")[0], name.split(":")[1], -1, 0, null);
		}
		property(request, "owner", "long", 4, 0, null);
		property(request, "storage", "long", 6, 0, null);
		property(request, "files", "collection", 1, 0, null);
		// Collections with additional type 2 take a foreign definition: lines points to Line, and
		// references points back to Request.
		property(request, "lines", "collection", -1, 2, line);
		property(request, "related", "collection", 7, 0, null);
		property(request, "cascaded", "collection", 7, 2, null);
		property(request, "references", "collection", -1, 2, request);
		source = module.createWorkflowInstance(context, request);
		target = module.createWorkflowInstance(context, request);
	}

	private static ResourceDefinition definition(Catalog catalog, String name, boolean internal) {
		ResourceDefinition definition = ResourceDefinition.newInstance(name, catalog, internal);
		// Saved before any property is added; property() then creates and saves each property
		// against it.
		definition.save(null);
		return definition;
	}

	private static void property(ResourceDefinition definition, String name, String type, int elementType, int additionalType, ResourceDefinition foreign) {
		Property property = FieldProviderHelper.createProperty(name, null, "en", name, type, definition, false, foreign, additionalType);
		// The element type is set after creation, and the property is saved on its own.
		property.setElementType(elementType);
		property.save(null);
	}

	@Test
	public void copyResourceCopiesEveryPropertyTheResourcesShare() throws Exception {
		IResource stored = module.createResource(context, request);
		stored.save(context);
		IWorkflowInstance related = module.createWorkflowInstance(context, request);
		// Values line up by index with the names below: owner takes the system administrator user
		// and storage a saved resource.
		List<Object> values = Arrays.asList("Offer", 12L, 1.5f, new Date(), true, Arrays.asList("a", "b"), new DirectoryModule().getSysadmin(), stored);
		List<String> names = Arrays.asList("title", "amount", "price", "due", "done", "tags", "owner", "storage");
		for (int i = 0; i < names.size(); i++) {
			source.setValue(names.get(i), values.get(i));
		}
		module.addAttachment(source, "files", "a.txt", new ByteArrayInputStream("content".getBytes()));
		// Target already holds "old.txt"; after the copy it holds only "a.txt", so a full copy
		// replaces existing attachments.
		module.addAttachment(target, "files", "old.txt", new ByteArrayInputStream("old".getBytes()));
		ILinkedResource line = module.createLinkedResource(source, "lines");
		line.setValue("label", "first");
		line.save(context);
		// The line belongs to source; the copy must be a new line with the same label, reachable
		// through its own protocol URI.
		source.addLinkedResources(Collections.singletonList(line));
		source.addLinkedWorkflowInstance("related", related);
		// The same instance is linked under both "related" and "cascaded"; after the copy only
		// "related" carries it and "cascaded" is null on the target.
		source.addLinkedWorkflowInstance("cascaded", related);

		// With a null mapping every property the two resources share is copied.
		ResourceUtils.copyResource(module, context, source, target, null, null);

		for (int i = 0; i < names.size(); i++) {
			assertEquals(names.get(i), values.get(i), target.getValue(names.get(i)));
		}
		List<?> files = (List<?>) target.getValue("files");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		((IAttachment) files.get(0)).getContent(content);
		// Packs the count, name and content into one string so one assertion checks all three.
		assertEquals("1 a.txt content", files.size() + " " + ((IAttachment) files.get(0)).getName() + " " + content);
		ILinkedResource copied = (ILinkedResource) ((List<?>) target.getValue("lines")).get(0);
		assertNotSame(line, copied);
		assertEquals("first", copied.getValue("label"));
		assertSame(copied, module.getElementByProtocolURI(copied.getProtocolURI()));
		assertEquals(Collections.singletonList(related), target.getValue("related"));
		assertEquals(null, target.getValue("cascaded"));
	}

	@Test
	public void strategiesRefusePairsTheyDoNotHandle() throws Exception {
		assertTrue(canCopy(new StringCollectionPropertyCopyStrategy(), source, "tags", "tags"));
		// The string collection strategy takes tags but not the linked-resource collection lines.
		assertFalse(canCopy(new StringCollectionPropertyCopyStrategy(), source, "lines", "lines"));
		assertTrue(canCopy(new LinkedResourcesPropertyCopyStrategy(), source, "lines", "lines"));
		assertFalse(canCopy(new LinkedResourcesPropertyCopyStrategy(), source, "references", "references"));
		// A plain resource, not a workflow instance, is refused by the linked resources strategy
		// even for lines.
		assertFalse(canCopy(new LinkedResourcesPropertyCopyStrategy(), module.createResource(context, request), "lines", "lines"));
		assertFalse(canCopy(new WorkflowInstanceCollectionNonCascadingPropertyCopyStrategy(), source, "cascaded", "cascaded"));
		assertFalse(canCopy(new UserPropertyCopyStrategy(), source, "storage", "storage"));

		source.setValue("title", "Offer");
		target.setValue("amount", 3L);
		// Mapping title onto amount puts a string against a long; the target keeps 3 and no
		// exception is thrown.
		ResourceUtils.copyResource(module, context, source, target, Collections.singletonMap("title", "amount"), null);
		assertEquals(3L, target.getValue("amount"));
	}

	private boolean canCopy(PropertyCopyStrategySelector strategy, IResource resource, String sourceName, String targetName) {
		// Source and target are the same resource here; only the two properties, taken from the
		// Request definition, differ between calls.
		return strategy.canCopy(new PropertyCopyConfiguration(module, context, resource, resource, request.getProperty(sourceName), request.getProperty(targetName)));
	}

	@Test
	public void emptyLinkedResourcesClearTheTargetAndAttachmentsAreAddedOrReplaced() throws Exception {
		ILinkedResource line = module.createLinkedResource(target, "lines");
		line.save(context);
		target.addLinkedResources(Collections.singletonList(line));
		// An empty source list clears the line already on the target.
		ResourceUtils.copyResource(module, context, source, target, Collections.singletonMap("lines", "lines"), null);
		assertEquals(Collections.emptyList(), target.getValue("lines"));

		module.addAttachment(source, "files", "a.txt", new ByteArrayInputStream(new byte[1]));
		module.addAttachment(target, "files", "b.txt", new ByteArrayInputStream(new byte[1]));
		// With false the source attachment is added next to b.txt, giving two; with true the
		// target list is replaced by a.txt alone.
		ResourceUtils.copyAttachment(module, source, target, "files", "files", false);
		assertEquals(2, ((List<?>) target.getValue("files")).size());
		ResourceUtils.copyAttachment(module, source, target, "files", "files", true);
		assertEquals("a.txt", ((IAttachment) ((List<?>) target.getValue("files")).get(0)).getName());
		assertEquals(1, ((List<?>) target.getValue("files")).size());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownMappedPropertyIsRefused() throws Exception {
		// A mapped target name with no matching property throws IllegalArgumentException.
		ResourceUtils.copyResource(module, context, source, target, Collections.singletonMap("title", "nothing"), null);
	}
}
