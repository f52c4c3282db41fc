/*
 * Runs user queries as sysadmin through DirectoryViewController, first with no filter, then with
 * an equality filter on a standard attribute, then on an extended attribute, then on both. The
 * last two tests scope the two-filter query to a named organization or localization. Each test
 * builds its own context and controller, so no test depends on another. The expected counts are
 * fixed numbers tied to one directory's contents and break if that data changes. TestUserCase runs
 * the same queries but expects different counts, so the two classes assume different directory
 * data.
 */
package com.jallera.sdk.commons.test.directory.cases;

import com.galtefen.vdoc.sdk.exceptions.DirectoryModuleException;
import com.galtefen.vdoc.sdk.impl.DirectoryViewController;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.interfaces.IViewController;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;

public class TestOrganizationCase extends AbstractTestCase {
	private static Logger	LOG	= Logger.getLogger(TestOrganizationCase.class);
	
	@Test
	public void testWithoutScope() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		// Binding the controller to IUser.class makes evaluate return a collection of users.
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		Collection<IUser> userList = viewController.evaluate();
		// With no constraint and no scope, every user visible to sysadmin is expected: 1009 here.
		Assert.assertEquals("Without scope, we can't get all users.", 1009, userList.size());
	}
	
	@Test
	public void testWithStandardAttributesConstraints() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		// A standard user attribute is addressed by its plain name.
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		Collection<IUser> userList = viewController.evaluate();
		Assert.assertEquals("Wrong count of user with function attribute filter.", 4, userList.size());
	}
	
	@Test
	public void testWithExtendedAttributesConstraints() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		// An extended attribute is addressed in the "sys_User.Liste1" form. It is tested apart
		// from standard attributes so each kind of constraint is checked alone.
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate();
		Assert.assertEquals("Wrong count of user with filters.", 2, userList.size());
	}
	
	@Test
	public void testWithStandardAndExtendedAttributesConstraints() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate();
		// The expected 2 equals the extended-only count and is below the function-only 4. So both
		// users matching the list value are expected to also hold the "Chef Atelier" function.
		Assert.assertEquals("Wrong count of user with filters.", 2, userList.size());
	}
	
	@Test
	public void testWithOrganizationScopeConstraints() throws DirectoryModuleException {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		// getOrganization declares DirectoryModuleException, which is why this test and the
		// localization test declare it too.
		IOrganization organization = directoryModule.getOrganization(context, "DefaultOrganization");
		DirectoryViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate(organization);
		// Scoping to DefaultOrganization is expected to narrow the two-filter result from 2 users
		// to 1.
		Assert.assertEquals("Wrong count of user with filters and organization scope", 1, userList.size());
	}

	@Test
	public void testWithLocalizationScopeConstraints() throws DirectoryModuleException {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		// Same two filters as the organization test, but the scope here is a localization looked
		// up by name.
		ILocalization localization = directoryModule.getLocalization(context, "DefaultLocalization");
		DirectoryViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate(localization);
		// As with the organization scope, the localization scope is expected to cut the unscoped 2
		// down to 1.
		Assert.assertEquals("Wrong count of user with filters and organization scope", 1, userList.size());
	}
}
