/*
 * Tests posting copyable files into a library folder given by path. Missing folders are created on
 * demand, and a file that already exists receives the new content and gains a version. Two
 * constructor switches turn off folder creation and overwriting. If one file in a batch fails, the
 * files already posted in that batch are undone and the call returns an empty list instead of
 * throwing. Each test gets a fresh library named with System.nanoTime and uses the sysadmin
 * context.
 */
package com.jallera.sdk.commons.io.FileCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.PortalLibraryModule;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.webdrive.jdo.beans.JDODocumentNode;
import com.jallera.sdk.commons.io.FileCenter.impl.CopyFile;

public class PostToFileCenterTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final ILibraryModule module = new PortalLibraryModule();
	private IContext context;
	private ILibrary library;

	@Before
	public void setUp() throws Exception {
		Modules.setModule(IDirectoryModule.class, new DirectoryModule());
		Modules.setModule(ILibraryModule.class, module);
		context = module.getSysadminContext();
		library = module.createLibrary(context, null, "post" + System.nanoTime());
	}

	/**
	 * Wraps in-memory text as a copyable file with the given name.
	 */
	static ICopyable copyable(String name, String text) {
		return new CopyFile(name, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String content(ILibraryModule module, IFile file) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		module.getAttachment(file, file.getName()).getContent(out);
		return out.toString("UTF-8");
	}

	@Test
	public void postsByPathCreatingFoldersThenAddsVersions() throws Exception {
		File onDisk = temp.newFile("disk.txt");
		Files.write(onDisk.toPath(), "from disk".getBytes(StandardCharsets.UTF_8));
		IFile source = module.createFile(context, library, "mail.txt", "", new ByteArrayInputStream("attached".getBytes(StandardCharsets.UTF_8)));
		List<IAttachment> attachments = Collections.singletonList(module.getAttachment(source, "mail.txt"));
		PostToFileCenter post = new PostToFileCenter();

		// One copyable comes from a file on disk and one from an existing attachment, so both
		// converters feed the same post.
		List<ICopyable> copyables = Arrays.asList(ICopyableConverter.convertFile(onDisk), ICopyableConverter.convertIAttachementCollection(attachments).iterator().next());
		// The default PostToFileCenter creates the missing "in" and "box" folders as a nested
		// pair.
		List<IFile> posted = post.postToFileCenter(module, context, library, "in/box", copyables);

		IFolder box = module.getFolderByPath(context, library, "in/box");
		assertEquals(2, posted.size());
		assertEquals("from disk", content(module, module.getFile(context, box, "disk.txt")));
		assertEquals("attached", content(module, module.getFile(context, box, "mail.txt")));

		// Posting the same name again returns the same file with the new content, and its node
		// then has one version entry.
		List<IFile> again = post.postToFileCenter(module, context, library, "in/box", Collections.singletonList(copyable("disk.txt", "second")));
		assertEquals(posted.get(0), again.get(0));
		assertEquals("second", content(module, again.get(0)));
		assertEquals(1, ((JDODocumentNode) again.get(0).getNativeObject()).getVersions().size());
		// Only "in" sits at the library root, so the second post created no duplicate folder.
		assertEquals(1, module.getFolders(context, library).size());
		// A backslash separator finds the same folder as a slash.
		assertEquals(box, post.buildFolder(module, context, library, "in\\box"));
	}

	@Test
	public void missingFolderWithoutAutoCreateFails() throws Exception {
		try {
			// With the first switch off, a missing folder throws FileNotFoundException and no
			// folder is created.
			new PostToFileCenter(false, true).postToFileCenter(module, context, library, "none", Collections.singletonList(copyable("a.txt", "a")));
			fail();
		} catch (FileNotFoundException expected) {
			assertNull(module.getFolder(context, library, "none"));
		}
	}

	@Test
	public void existingFileStaysWithoutOverwriting() throws Exception {
		IFolder folder = module.createFolder(context, library, "docs");
		// Posts into a folder object directly, with no path to resolve.
		new PostToFileCenter().postToFileCenter(module, context, folder, Collections.singletonList(copyable("a.txt", "old")));

		// With the second switch off, the existing file is returned unchanged: old content and no
		// version added.
		List<IFile> posted = new PostToFileCenter(true, false).postToFileCenter(module, context, folder, Collections.singletonList(copyable("a.txt", "new")));
		assertEquals(1, posted.size());
		assertEquals("old", content(module, posted.get(0)));
		assertTrue(((JDODocumentNode) posted.get(0).getNativeObject()).getVersions().isEmpty());
	}

	@Test
	public void failurePartWayRollsEveryFileBack() throws Exception {
		IFile locked = module.createFile(context, library, "locked.txt", "", new ByteArrayInputStream("kept".getBytes(StandardCharsets.UTF_8)));
		// Checking the file out makes posting over it fail after new.txt has already been created.
		module.checkOut(context, locked);

		List<IFile> posted = new PostToFileCenter().postToFileCenter(module, context, library,
				Arrays.asList(copyable("new.txt", "n"), copyable("locked.txt", "changed")));

		// The batch returns an empty list, new.txt is removed again, and locked.txt keeps its
		// content.
		assertTrue(posted.isEmpty());
		assertNull(module.getFile(context, library, "new.txt"));
		assertEquals("kept", content(module, locked));
	}
}
