/*
 * Tests DirectoryUtils against one directory module registered once for the whole class. RUN is a
 * nanoTime suffix that keeps every organization, group and user name unique per run. The tests
 * cover unique naming, parent lookups and copying an organization together with its groups and
 * members.
 */
package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.directory.domain.Group;
import com.galtefen.vdoc.directory.domain.Organization;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;

import java.util.Collections;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class DirectoryUtilsTest {

	private static final String RUN = "du" + System.nanoTime();
	private static DirectoryModule directory;

	@BeforeClass
	public static void registerDirectory() {
		directory = new DirectoryModule();
		Modules.setModule(IDirectoryModule.class, directory);
	}

	@Test
	public void createUniqueOrganizationSuffixesATakenName() throws Exception {
		// The name is the label with the space removed; because that name is now taken, the second
		// call appends 1 to the name and " 1" to the label, and places it under the given parent.
		IOrganization first = DirectoryUtils.createUniqueOrganization(directory, null, null, "Layer " + RUN);
		IOrganization second = DirectoryUtils.createUniqueOrganization(directory, null, first, "Layer " + RUN);
		Assert.assertEquals("Layer" + RUN, first.getName());
		Assert.assertEquals("Layer" + RUN + "1", second.getName());
		Assert.assertEquals("Layer " + RUN + " 1", second.getLabel());
		Assert.assertEquals(first, second.getParent());
	}

	@Test
	public void parentsAndRoot() {
		IOrganization root = directory.createOrganization(null, null, RUN + "root", "root");
		IOrganization child = directory.createOrganization(null, root, RUN + "child", "child");
		IOrganization grandChild = directory.createOrganization(null, child, RUN + "grandChild", "grandChild");
		// haveParent counts the organization itself, so grandChild matches its own name, but it
		// never looks downward: child does not have grandChild.
		Assert.assertTrue(DirectoryUtils.haveParent(grandChild, RUN + "root"));
		Assert.assertTrue(DirectoryUtils.haveParent(grandChild, RUN + "grandChild"));
		Assert.assertFalse(DirectoryUtils.haveParent(child, RUN + "grandChild"));
		Assert.assertEquals(root, DirectoryUtils.getRootParent(grandChild));
		// A root organization is its own root parent.
		Assert.assertEquals(root, DirectoryUtils.getRootParent(root));
	}

	@Test
	public void copyOrganizationMovesMembersAndRenamesTheSource() {
		Organization source = (Organization) directory.createOrganization(null, null, RUN + "source", "Source");
		source.setDescription("description");
		source.setSkin("skin");
		source.save(null);
		Group group = (Group) directory.createGroup(null, null, RUN + "group", "group");
		source.addGroups(Collections.singleton(group));
		User member = (User) directory.createUser(null, RUN + "member", "M", "Member", source);
		IOrganization parent = directory.createOrganization(null, null, RUN + "parent", "Parent");

		Organization copy = (Organization) DirectoryUtils.copyOrganization(directory, source, parent, "type");

		// Reloaded from the directory so the assertions check stored values rather than the
		// returned object.
		copy = directory.getOrganization(copy.getId().toLong());
		Assert.assertEquals(RUN + "source", copy.getName());
		Assert.assertEquals("Source", copy.getLabel());
		Assert.assertEquals(parent, copy.getParent());
		Assert.assertEquals("description", copy.getDescription());
		Assert.assertEquals("type", copy.getCustomType());
		Assert.assertEquals("skin", copy.getSkin());
		Assert.assertEquals(Collections.singletonList(group), copy.getGroups());
		Assert.assertEquals(Collections.singletonList(member), copy.getMembers());
		// The source is renamed with "_old" so the copy can take its name, and its members are
		// moved to the copy.
		Assert.assertEquals(RUN + "source_old", directory.getOrganization(source.getId().toLong()).getName());
		Assert.assertTrue(source.getMembers().isEmpty());
	}
}
