/*
 * Runs the same sequence of sysadmin user queries as TestOrganizationCase: unfiltered, then
 * filtered by a standard attribute, an extended attribute, both, and both within an organization
 * or localization scope. The expected counts are much smaller, starting from 3 users in total, so
 * this class relies on a small, known directory. Each test creates its own context and controller,
 * so the tests can run in any order.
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

public class TestUserCase extends AbstractTestCase {
	private static Logger	LOG	= Logger.getLogger(TestUserCase.class);
	
	@Test
	public void testWithoutScope() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		Collection<IUser> userList = viewController.evaluate();
		// The whole directory is expected to hold 3 users visible to sysadmin.
		Assert.assertEquals("Without scope, we can't get all users.", 3, userList.size());
	}
	
	@Test
	public void testWithStandardAttributesConstraints() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		Collection<IUser> userList = viewController.evaluate();
		// 2 of the 3 users are expected to have the "Chef Atelier" function.
		Assert.assertEquals("Wrong count of user with function attribute filter.", 2, userList.size());
	}
	
	@Test
	public void testWithExtendedAttributesConstraints() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate();
		// Only 1 user is expected to carry the "aarto" value in the extended attribute.
		Assert.assertEquals("Wrong count of user with filters.", 1, userList.size());
	}
	
	@Test
	public void testWithStandardAndExtendedAttributesConstraints() {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate();
		// The combined count of 1 equals the extended-only count, so that single user is expected
		// to also hold the function.
		Assert.assertEquals("Wrong count of user with filters.", 1, userList.size());
	}
	
	@Test
	public void testWithOrganizationScopeConstraints() throws DirectoryModuleException {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		IOrganization organization = directoryModule.getOrganization(context, "DefaultOrganization");
		DirectoryViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate(organization);
		// The count stays at 1 after scoping, so the matching user is expected to belong to
		// DefaultOrganization.
		Assert.assertEquals("Wrong count of user with filters and organization scope", 1, userList.size());
	}

	@Test
	public void testWithLocalizationScopeConstraints() throws DirectoryModuleException {
		IContext context = directoryModule.getContextByLogin("sysadmin");
		ILocalization localization = directoryModule.getLocalization(context, "DefaultLocalization");
		DirectoryViewController viewController = new DirectoryViewController(directoryModule, context, IUser.class);
		viewController.addEqualsConstraint("userFunction", "Chef Atelier");
		viewController.addEqualsConstraint("sys_User.Liste1", "aarto");
		Collection<IUser> userList = viewController.evaluate(localization);
		// The localization scope is likewise expected to keep the single matching user.
		Assert.assertEquals("Wrong count of user with filters and organization scope", 1, userList.size());
	}
}
