/*
 * Tests a library module whose createFile takes a byte array and whose setValue writes typed
 * document properties. The content may be stored after createFile returns, so the test polls for
 * the attachment, and the stored file lands in the library's physical path. setValue checks each
 * name against the file's resource definition. setUp logs the sysadmin on, creates a fresh library
 * and folder, and saves a "fileDefinition" with five properties whose data types are 1 to 5 in
 * NAMES order.
 */
package com.jallera.sdk.commons.io.FileCenter.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.PortalLibraryModule;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdocportal.components.ud.jdo.beans.UDFile;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.webdrive.jdo.beans.JDODocumentNode;
import com.galtefen.webdrive.jdo.beans.JDODocumentProperty;
import com.galtefen.webdrive.om.PropertyDefinition;
import com.galtefen.webdrive.services.WebdriveServiceAccess;
import com.galtefen.webdrive.visitors.UDFileVisitor;

public class CustomPortalLibraryModuleTest {
	/**
	 * Index i has data type i + 1, and the values in the first test follow this order.
	 */
	private static final String[] NAMES = { "text", "date", "float", "int", "long" };
	private final CustomPortalLibraryModule module = new CustomPortalLibraryModule();
	private IContext context;
	private ILibrary library;
	private IFolder folder;

	@Before
	public void setUp() throws Exception {
		DirectoryModule directoryModule = new DirectoryModule();
		directoryModule.setLoggedOnUser(directoryModule.getSysadmin());
		Modules.setModule(IDirectoryModule.class, directoryModule);
		module.initialize(null);
		Modules.setModule(ILibraryModule.class, module);
		context = module.getSysadminContext();
		library = module.createLibrary(context, null, "custom" + System.nanoTime());
		folder = module.createFolder(context, library, "docs");
		// The definition belongs to the library's catalog, which is where getResourceDefinition
		// later finds it by name.
		ResourceDefinition definition = ResourceDefinition.newInstance("fileDefinition", ((PortalLibraryModule.Library) library).getCatalog(), false);
		for (int i = 0; i < NAMES.length; i++) {
			Property property = new Property(NAMES[i], definition);
			property.setNativeObject(new PropertyDefinition(NAMES[i], i + 1));
			property.save(context);
		}
		definition.save(context);
	}

	@Test
	public void createFileStoresTheContentAfterwardsAndValuesReadBack() throws Exception {
		IFile file = module.createFile(context, folder, "a.txt", "first file", "content".getBytes(StandardCharsets.UTF_8));
		// The file can also be found by its id turned into a string.
		assertNotNull(module.getFile(file.getId().toString()));
		assertEquals("first file", module.getFile(context, folder, "a.txt").getDescription());

		IAttachment attachment = null;
		// Polls every 50 ms for up to ten seconds until the attachment exists.
		for (long end = System.currentTimeMillis() + 10000; attachment == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			attachment = module.getAttachment(file, "a.txt");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		attachment.getContent(out);
		assertEquals("content", out.toString("UTF-8"));
		UDFile udFile = ((UDFileVisitor) ((JDODocumentNode) file.getNativeObject()).getContentNode().getContent()).getUDFile();
		// The stored file's folder is the library's physical path under the webdrive base path.
		assertEquals(new File(WebdriveServiceAccess.getBasePath(), library.getPhysicalPath()).getAbsoluteFile(), udFile.getFile().getParentFile());

		file.setDefinition(module.getResourceDefinition(context, library, "fileDefinition"));
		// One value per type, in NAMES order: String, Date, Float, Integer, Long.
		Object[] values = { "some text", new Date(), 1.5f, 7, 8L };
		for (int i = 0; i < NAMES.length; i++) {
			module.setValue(context, file, NAMES[i], values[i]);
		}
		// Setting "text" again replaces its value; the count below stays five, so no second
		// property is added.
		module.setValue(context, file, "text", values[0] = "changed");
		JDODocumentNode node = (JDODocumentNode) file.getNativeObject();
		assertEquals(NAMES.length, node.getDocumentProperties().size());
		for (int i = 0; i < NAMES.length; i++) {
			JDODocumentProperty property = node.getDocumentProperties(NAMES[i]).iterator().next();
			assertEquals(values[i], property.getValue());
			assertEquals(i + 1, property.getDataType());
		}
	}

	@Test
	public void setValueNeedsADefinitionDeclaringTheProperty() throws Exception {
		// An empty byte array is accepted as content.
		IFile file = module.createFile(context, folder, "b.txt", "", new byte[0]);
		try {
			// Without a definition on the file, setValue throws LibraryModuleException.
			module.setValue(context, file, "text", "x");
			fail();
		} catch (LibraryModuleException expected) {
		}
		file.setDefinition(module.getResourceDefinition(context, library, "fileDefinition"));
		try {
			// A name the definition does not declare also throws, and no property is written.
			module.setValue(context, file, "undeclared", "x");
			fail();
		} catch (LibraryModuleException expected) {
			assertTrue(((JDODocumentNode) file.getNativeObject()).getDocumentProperties().isEmpty());
		}
	}
}
