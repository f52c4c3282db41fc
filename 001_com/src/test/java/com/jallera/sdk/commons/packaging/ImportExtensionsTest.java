/*
 * Exercises the two import task extensions, which read an XML file named by the file parameter and
 * create tables or properties from it. setUp registers fresh workflow, project and directory
 * modules in the static Modules registry. It then builds a sales project whose orders catalog
 * holds an Order definition that already has a label and an existing property, so the tests can
 * check that imports add new items without overwriting these. The run helper writes the XML to a
 * temporary file and starts the task with only that file's name.
 */
package com.jallera.sdk.commons.packaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import com.galtefen.commons.xml.DomReader;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.ProjectModule;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

public class ImportExtensionsTest {

	private static final String ORDER_URI = "uril://vdoc/resourceDefinition/sales/orders/Order";
	private DirectoryModule directoryModule;
	private Catalog catalog;
	private ResourceDefinition order;

	@Before
	public void setUp() {
		WorkflowModule workflowModule = new WorkflowModule();
		ProjectModule projectModule = new ProjectModule();
		directoryModule = new DirectoryModule();
		Modules.setModule(IWorkflowModule.class, workflowModule);
		Modules.setModule(IProjectModule.class, projectModule);
		Modules.setModule(IDirectoryModule.class, directoryModule);
		catalog = workflowModule.createCatalog(projectModule.createProject("sales"), "orders", 1);
		order = ResourceDefinition.newInstance("Order", catalog, false);
		order.setLabel("en", "Old label");
		order.save(null);
		new Property("existing", order).save(null);
	}

	private static void run(BaseTaskExtension task, String xml) throws Exception {
		// The folder is the one named by BaseTaskExtension.CONFIGURATION_FOLDER_PROPERTY, or
		// configuration when the property is unset; it is created first so that createTempFile
		// does not fail, and the task must resolve the bare name passed to start inside it.
		File folder = new File(System.getProperty(BaseTaskExtension.CONFIGURATION_FOLDER_PROPERTY, "configuration"));
		folder.mkdirs();
		File file = File.createTempFile("import", ".xml", folder);
		// deleteOnExit removes the file only when the JVM ends, so files from every run stay until
		// then.
		file.deleteOnExit();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		task.start(Collections.singletonMap("file", file.getName()));
	}

	@Test
	public void importTablesCreatesTheTablesOfTheFile() throws Exception {
		run(new ImportTablesExtension(), "<catalog name='orders' protocolUri='uril://vdoc/catalog/sales/orders'>"
				+ "<table name='Order' label='New label'/><table name='Invoice' label='Invoice' description='Bills'/></catalog>");
		// Importing a table that already exists leaves it unchanged, so Order keeps its old label,
		// while the new Invoice gets its label and description, read here in en because the
		// catalog element gives no language.
		ResourceDefinition invoice = catalog.getResourceDefinition("Invoice");
		assertEquals("Invoice Bills", invoice.getLabel("en") + " " + invoice.getDescription("en"));
		assertEquals("Old label", order.getLabel("en"));

		// A catalog named sys_Directory goes to the directory module instead of a project catalog,
		// and its language attribute selects the language the label is stored under.
		run(new ImportTablesExtension(), "<catalog name='sys_Directory' language='fr'><table name='sys_Badge' label='Badge'/></catalog>");
		ResourceDefinition badge = (ResourceDefinition) directoryModule.getResourceDefinition(null, "sys_Badge");
		assertEquals("Badge", badge.getLabel("fr"));
	}

	@Test
	public void importPropertiesAddsThePropertiesOfTheFile() throws Exception {
		run(new ImportPropertiesExtension(), "<resourceDefinition protocolUri='" + ORDER_URI + "' language='fr'>"
				+ "<property name='reference' label='Référence' type='string' string-value='A-1'/>"
				+ "<property name='quantity' type='integer' multiple='true' int-value='3'/>"
				+ "<property name='parent' type='long' additionalType='PROTOCOL_URI' storageTable='Order'/>"
				+ "<property name='existing' type='float'/></resourceDefinition>");
		// Each assertion joins several getters into one string, so a single comparison checks
		// type, label and default value together.
		Property reference = order.getProperty("reference"), quantity = order.getProperty("quantity");
		assertEquals("3 Référence A-1", reference.getType() + " " + reference.getLabel("fr") + " " + reference.getDefaultValue());
		assertEquals("14 true 3", quantity.getType() + " " + quantity.isMultiple() + " " + quantity.getDefaultValue());
		// storageTable='Order' names the definition the key refers to, so parent points back to
		// Order itself.
		assertEquals(1, order.getProperty("parent").getAdditionalType());
		assertEquals(order, order.getProperty("parent").getForeignResourceDefinition());
		// The existing property keeps the type 0 it was created with instead of taking float, so
		// properties already present are not altered.
		assertEquals(0, order.getProperty("existing").getType());

		// A resourceDefinition given by name, without a protocolUri, is looked up in the directory
		// module; with no language attribute the label is read in the vdoc.default.language
		// property's language, or en.
		run(new ImportPropertiesExtension(), "<resourceDefinition name='sys_User'><property name='badge' label='Badge' type='string' additionalType='CASCADE_DELETE'/></resourceDefinition>");
		Property badge = ((ResourceDefinition) directoryModule.getResourceDefinition(null, "sys_User")).getProperty("badge");
		assertEquals("2 Badge", badge.getAdditionalType() + " " + badge.getLabel(System.getProperty("vdoc.default.language", "en")));
	}

	@Test
	public void anUnsupportedAdditionalTypeStopsTheImport() throws Exception {
		// Because of the LINK additional type, the test expects none of the three properties to
		// exist, including floor, which comes before the bad one in the file.
		run(new ImportPropertiesExtension(), "<resourceDefinition protocolUri='" + ORDER_URI + "'>"
				+ "<property name='floor' type='string'/><property name='bad' type='string' additionalType='LINK'/><property name='after' type='string'/></resourceDefinition>");
		assertNull(order.getProperty("floor"));
		assertNull(order.getProperty("bad"));
		assertNull(order.getProperty("after"));
		// getAdditionalType throws SDKException for a name it does not map, such as default.
		assertThrows(SDKException.class, () -> ImportPropertiesExtension.getAdditionalType("default"));
	}

	@Test
	public void aMissingFileParameterIsAnError() {
		// Both a missing and an empty file parameter must make start fail; any Exception type is
		// accepted.
		assertThrows(Exception.class, () -> new ImportTablesExtension().start(Collections.<String, String> emptyMap()));
		assertThrows(Exception.class, () -> new ImportPropertiesExtension().start(Collections.singletonMap("file", "")));
	}

	@Test
	public void defaultValuesByTheFirstAttributeSet() throws Exception {
		ImportPropertiesExtension task = new ImportPropertiesExtension();
		// getDefaultValue takes the first value attribute it supports, so float-value wins even
		// when int-value is also set.
		assertEquals(1.5f, task.getDefaultValue(property("float-value='1.5' int-value='2'")));
		// Boolean parsing turns anything other than true into false, so yes gives FALSE, and
		// int-value is not consulted.
		assertEquals(Boolean.FALSE, task.getDefaultValue(property("boolean-value='yes' int-value='2'")));
		assertEquals(2.5d, task.getDefaultValue(property("double-value='2.5'")));
		assertEquals(new BigDecimal("1.10"), task.getDefaultValue(property("bigdecimal-value='1.10'")));
		// An unparsable float-value yields null; the int-value after it is not tried as a
		// fallback.
		assertNull(task.getDefaultValue(property("float-value='x' int-value='2'")));
		assertNull(task.getDefaultValue(property("")));
		// int-value alone produces an Integer, not another numeric type.
		assertTrue(task.getDefaultValue(property("int-value='7'")) instanceof Integer);
	}

	private static Element property(String attributes) throws Exception {
		// Builds a property element with the given attribute text by parsing a one-element
		// document through DomReader.
		return DomReader.stdRead(new ByteArrayInputStream(("<property " + attributes + "/>").getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}
}
