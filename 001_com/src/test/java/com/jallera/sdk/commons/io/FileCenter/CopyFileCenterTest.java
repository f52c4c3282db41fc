/*
 * Tests that copying a library to an organization creates a new library with the same name under
 * the organization's physical path. The copy repeats the folder tree and the files with their
 * descriptions and content, and passes each copied file to the callback. Library and organization
 * names include System.nanoTime so repeated runs against the same store don't clash.
 */
package com.jallera.sdk.commons.io.FileCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.PortalLibraryModule;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;

public class CopyFileCenterTest {

	/**
	 * Reads the file's attachment, which has the file's own name, as UTF-8 text.
	 */
	private static String content(ILibraryModule module, IFile file) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		module.getAttachment(file, file.getName()).getContent(out);
		return out.toString("UTF-8");
	}

	@Test
	public void copiesTheFolderTreeAndFilesToANewOrganizationLibrary() throws Exception {
		DirectoryModule directoryModule = new DirectoryModule();
		Modules.setModule(IDirectoryModule.class, directoryModule);
		ILibraryModule module = new PortalLibraryModule();
		Modules.setModule(ILibraryModule.class, module);
		IContext context = module.getSysadminContext();
		String name = "source" + System.nanoTime();
		ILibrary source = module.createLibrary(context, null, name);
		// Nested folders a/b make the copy rebuild more than one level of the tree.
		IFolder deep = module.createFolder(context, module.createFolder(context, source, "a"), "b");
		module.createFile(context, source, "root.txt", "at the root", new ByteArrayInputStream("r".getBytes(StandardCharsets.UTF_8)));
		module.createFile(context, deep, "deep.txt", "in a/b", new ByteArrayInputStream("d".getBytes(StandardCharsets.UTF_8)));
		IOrganization organization = directoryModule.createOrganization(context, null, "org" + System.nanoTime(), "Org");
		List<IFile> told = new ArrayList<IFile>();

		// The sysadmin context serves as both the source and the target context, and told::add
		// collects each file the copy reports.
		ILibrary copy = new CopyFileCenter(module, source, context, context, told::add).toOrganization(organization);

		assertNotSame(source, copy);
		assertEquals(name, copy.getName());
		// The copy's physical path starts with the organization name.
		assertTrue(copy.getPhysicalPath().startsWith(organization.getName()));
		IFile root = module.getFile(context, copy, "root.txt");
		IFile copied = module.getFile(context, module.getFolderByPath(context, copy, "a/b"), "deep.txt");
		assertEquals("at the root", root.getDescription());
		assertEquals("in a/b", copied.getDescription());
		assertEquals("r", content(module, root));
		assertEquals("d", content(module, copied));
		// Exactly two files are reported, and both belong to the copy; folders are not reported.
		assertEquals(2, told.size());
		assertTrue(told.contains(root) && told.contains(copied));
	}
}
