/*
 * Exercises DirectoryViewController against an in-process directory. A one-time fixture inserts
 * three organizations (one nested under another), a localization, a group with a child group, and
 * four users tagged with a per-run function. Each test then builds a view, adds constraints,
 * scopes, sorting, paging or security, and compares the comma-joined names that evaluation
 * returns. users() is the common starting view, so expected strings follow ascending last name
 * unless a test re-sorts. The fixture is static and inserted once for all tests.
 */
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.core.exceptions.UnauthorizedException;
import com.galtefen.vdoc.directory.domain.Group;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdp.view.request.constraints.ConstraintGroup;
import com.galtefen.vdp.view.request.constraints.ScopeConstraint;

import com.jallera.sdk.commons.test.directory.viewcontroller.DirectoryViewControllerAgent;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.NotImplementedException;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class DirectoryViewControllerTest {

	/**
	 * A unique suffix per run, used for element names and as the user function, keeps the views
	 * from matching directory elements created by other runs.
	 */
	private static final String RUN = "dvc" + System.nanoTime();
	private static DirectoryModule directory;
	private static IOrganization orgA, orgA1, orgB;
	private static ILocalization localization;
	private static Group group, childGroup;
	private static User ann, bob;

	@BeforeClass
	public static void insertDirectory() {
		// The modules are registered first so that code resolving them through Modules reaches
		// these test instances.
		directory = new DirectoryModule();
		Modules.setModule(IDirectoryModule.class, directory);
		Modules.setModule(IWorkflowModule.class, new WorkflowModule());
		Modules.setModule(IProjectModule.class, new ProjectModule());
		orgA = directory.createOrganization(null, null, RUN + "A", "A");
		// The second organization is created under the first one; the scope tests rely on this
		// when they expect a parent scope to include the child's users.
		orgA1 = directory.createOrganization(null, orgA, RUN + "A1", "A1");
		orgB = directory.createOrganization(null, null, RUN + "B", "B");
		localization = directory.createLocalization(null, null, RUN + "L", "L");
		group = (Group) directory.createGroup(null, null, RUN + "G", "G");
		childGroup = (Group) directory.createGroup(null, group, RUN + "G1", "G1");
		ann = user("Ann", "Alpha", orgA, "ann@a.org", "aarto");
		bob = user("Bob", "Beta", orgA1, "bob@b.org", "zed");
		user("Cid", "Gamma", orgB, "cid@a.org", null);
		// The fourth user matches the per-run function but is disabled, so views without a status
		// filter must leave it out: three rows, not four.
		User dan = user("Dan", "Delta", orgB, "dan@a.org", "aarto");
		dan.setStatus(0);
		dan.save(null);
		// Only the first user gets the localization, which makes localization scopes return
		// exactly one user.
		ann.setLocalization(localization);
		ann.save(null);
		group.addMember(ann);
		// The second user is a member of both groups, the first only of the parent group; a group
		// scope therefore returns both users and the child group returns one.
		childGroup.addMember(bob);
		group.addMember(bob);
	}

	private static User user(String firstName, String lastName, IOrganization organization, String email, String liste1) {
		User user = (User) directory.createUser(null, RUN + firstName, firstName, lastName, organization);
		user.setEmail(email);
		user.setUserFunction(RUN);
		user.save(null);
		// A null leaves Liste1 unset. The notLike case on sys_User.Liste1 depends on this: the
		// third user has no value and is not returned.
		if (liste1 != null) {
			user.setValue("Liste1", liste1);
		}
		return user;
	}

	/** A view of this test's users, seen by sysadmin. */
	private static DirectoryViewController<IUser> users() {
		// The view runs as sysadmin and is narrowed to the per-run function, ordered by last name
		// ascending.
		DirectoryViewController<IUser> view = new DirectoryViewController<IUser>(directory, directory.getSysadminContext(), IUser.class);
		view.addEqualsConstraint("userFunction", RUN);
		view.setOrderBy("lastName", String.class, true);
		return view;
	}

	private static String names(Collection<?> elements) {
		List<String> names = new ArrayList<String>();
		for (Object element : elements) {
			// Users are shown by full name and other elements by name; an empty collection yields
			// "", which the paging test compares against.
			names.add(element instanceof IUser ? ((IUser) element).getFullName() : ((IElement) element).getName());
		}
		return String.join(",", names);
	}

	@Test
	public void evaluatesUsersOfTheirRowsWithoutDisabledAndSystemUsers() {
		DirectoryViewController<IUser> view = users();
		Assert.assertEquals("Ann Alpha,Bob Beta,Cid Gamma", names(view.evaluate()));
		Assert.assertEquals(3, view.evaluateSize());
		// With a null context and no constraints, the sysadmin account must not be among the users
		// returned.
		DirectoryViewController<IUser> all = new DirectoryViewController<IUser>(directory, null, IUser.class);
		Assert.assertFalse(all.evaluate().contains(directory.getSysadmin()));
		DirectoryViewController<IUser> disabled = users();
		// Status 0 is asserted to give no rows, and status 1 the same three rows as the default
		// view.
		disabled.setStatus(0);
		Assert.assertEquals(0, disabled.evaluateSize());
		DirectoryViewController<IUser> enabled = users();
		enabled.setStatus(1);
		Assert.assertEquals(3, enabled.evaluateSize());
	}

	@Test
	public void constraintsOnStandardAndExtendedAttributes() {
		// Each row is operator, attribute, value and expected names. Comparisons on lastName
		// against "Beta" are string ordering, so "greater" keeps only the last name after it.
		// "sys_User.Liste1" targets an extended attribute.
		String[][] cases = { { "notEquals", "lastName", "Beta", "Ann Alpha,Cid Gamma" }, { "greater", "lastName", "Beta", "Cid Gamma" },
				{ "greaterOrEqual", "lastName", "Beta", "Bob Beta,Cid Gamma" }, { "less", "lastName", "Beta", "Ann Alpha" },
				{ "lessOrEquals", "lastName", "Beta", "Ann Alpha,Bob Beta" }, { "like", "email", "%@a.org", "Ann Alpha,Cid Gamma" },
				{ "notLike", "email", "%@a.org", "Bob Beta" }, { "equals", "sys_User.Liste1", "aarto", "Ann Alpha" },
				{ "notLike", "sys_User.Liste1", "aa%", "Bob Beta" } };
		for (String[] c : cases) {
			DirectoryViewController<IUser> view = users();
			switch (c[0]) {
			case "notEquals": view.addNotEqualsConstraint(c[1], c[2]); break;
			case "greater": view.addGreaterConstraint(c[1], c[2]); break;
			case "greaterOrEqual": view.addGreaterOrEqualConstraint(c[1], c[2]); break;
			case "less": view.addLessConstraint(c[1], c[2]); break;
			case "lessOrEquals": view.addLessOrEqualsConstraint(c[1], c[2]); break;
			case "like": view.addLikeConstraint(c[1], c[2]); break;
			case "notLike": view.addNotLikeConstraint(c[1], c[2]); break;
			default: view.addEqualsConstraint(c[1], c[2]);
			}
			Assert.assertEquals(c[0] + " " + c[1], c[3], names(view.evaluate()));
		}
	}

	@Test
	public void scopes() {
		// An organization scope covers its sub-organizations, so the first organization yields the
		// user of the nested one as well.
		Assert.assertEquals("Ann Alpha,Bob Beta", names(users().evaluate(orgA)));
		DirectoryViewController<IUser> view = users();
		Assert.assertEquals(2, view.evaluateSize(orgA));
		Assert.assertEquals("Cid Gamma", names(view.evaluate(orgB)));
		// Two scopes given together narrow the result: only the user in both the first
		// organization's tree and the localization remains.
		Assert.assertEquals("Ann Alpha", names(view.evaluate(orgA, localization)));
		Assert.assertEquals("Ann Alpha", names(users().evaluate(localization)));
		Assert.assertEquals("Ann Alpha,Bob Beta", names(users().evaluate((Object) group)));
		Assert.assertEquals("Bob Beta", names(users().evaluate((Object) childGroup)));
		DirectoryViewController<IOrganization> organizations = new DirectoryViewController<IOrganization>(directory, null, IOrganization.class);
		// For organization views, the scope returns the organization itself followed by its child.
		Assert.assertEquals(RUN + "A," + RUN + "A1", names(organizations.evaluate(orgA)));
		DirectoryViewController<ILocalization> localizations = new DirectoryViewController<ILocalization>(directory, null, ILocalization.class);
		Assert.assertEquals(RUN + "L", names(localizations.evaluate(localization)));
		DirectoryViewController<IGroup> groups = new DirectoryViewController<IGroup>(directory, null, IGroup.class);
		groups.addLikeConstraint("name", RUN + "%");
		Assert.assertEquals(RUN + "G," + RUN + "G1", names(groups.evaluate()));
	}

	@Test
	public void orGroupJoinsOnlyItsMembersAndIsAndedWithTheRest() {
		DirectoryViewController<IUser> view = users();
		// Either scope may match, giving the user in the nested organization and the one in the
		// localization; the following like constraint is combined with this group, leaving one
		// user.
		ConstraintGroup either = new ConstraintGroup(2);
		either.addConstraint(new ScopeConstraint(orgA1));
		either.addConstraint(new ScopeConstraint(localization));
		view.requestGenerator.addConstraint(either);
		Assert.assertEquals("Ann Alpha,Bob Beta", names(view.evaluate()));
		view.addLikeConstraint("email", "%@a.org");
		Assert.assertEquals("Ann Alpha", names(view.evaluate()));
		// An empty constraint group added afterwards must leave the result unchanged.
		view.requestGenerator.addConstraint(new ConstraintGroup(1));
		Assert.assertEquals("Ann Alpha", names(view.evaluate()));
	}

	@Test
	public void sortAndPaging() {
		DirectoryViewController<IUser> view = users();
		view.setOrderBy("lastName", String.class, false);
		Assert.assertEquals("Cid Gamma,Bob Beta,Ann Alpha", names(view.evaluate()));
		// Start 1 with a count larger than what remains returns the last two rows; evaluateSize
		// ignores paging and still reports 3.
		view.setStart(1);
		view.setCount(5);
		Assert.assertEquals("Bob Beta,Ann Alpha", names(view.evaluate()));
		Assert.assertEquals(3, view.evaluateSize());
		// A start equal to the row count gives an empty page.
		view.setStart(3);
		Assert.assertEquals("", names(view.evaluate()));
	}

	@Test
	public void securityKeepsPermittedElements() {
		// The first user is granted a permission on the second; evaluated in the first user's
		// context with security on, only the second user comes back.
		directory.grantPermission(bob, ann, 10);
		DirectoryViewController<IUser> view = new DirectoryViewController<IUser>(directory, new DirectoryContext(ann), IUser.class);
		view.addEqualsConstraint("userFunction", RUN);
		view.setSecurityApplied(true);
		Assert.assertEquals("Bob Beta", names(view.evaluate()));
	}

	@Test
	public void agentLogsTheUsersOfEachExample() {
		// Three extra users are added: two get the function the agent looks for, the third keeps
		// the per-run function.
		User eva = user("Eva", "Chef", directory.getOrganization(null, "DefaultOrganization"), "user@example.com", "aarto");
		User fay = user("Fay", "Chef", orgA, "fay@a.org", "other");
		User gus = user("Gus", "Plain", orgB, "user@example.com", null);
		for (User chef : new User[] { eva, fay }) {
			chef.setUserFunction("Chef Atelier");
			chef.save(null);
		}
		StringWriter log = new StringWriter();
		// The "%m%n" layout writes each message on its own line, so the output can be split into
		// one line per example the agent logs.
		Logger.getLogger(DirectoryViewControllerAgent.class).addAppender(new WriterAppender(new PatternLayout("%m%n"), log));
		new DirectoryViewControllerAgent().run();
		String[] lines = log.toString().split("\\R");
		Assert.assertEquals(4, lines.length);
		String[][] expected = { { "Eva Chef,Fay Chef,Gus Plain", "" }, { "Eva Chef,Fay Chef", "Gus Plain" }, { "Eva Chef", "Fay Chef" }, { "Eva Chef", "Gus Plain" } };
		for (int i = 0; i < 4; i++) {
			// Each expected name must appear followed by a comma, and the excluded name of that
			// row must not; the first row excludes nobody.
			for (String name : expected[i][0].split(",")) {
				Assert.assertTrue(lines[i], lines[i].contains(name + ","));
			}
			Assert.assertFalse(lines[i], !expected[i][1].isEmpty() && lines[i].contains(expected[i][1] + ","));
		}
	}

	@Test
	public void designedExceptions() {
		DirectoryViewController<IUser> in = users();
		// In and notIn constraints are accepted when added but throw NotImplementedException only
		// once evaluated.
		in.addInConstraint("lastName", "Beta");
		try {
			in.evaluate();
			Assert.fail();
		} catch (NotImplementedException expected) {
		}
		DirectoryViewController<IUser> notIn = users();
		notIn.addNotInConstraint("lastName", "Beta");
		try {
			notIn.evaluate();
			Assert.fail();
		} catch (NotImplementedException expected) {
		}
		try {
			// A string is not a valid scope and evaluation is expected to throw
			// UnauthorizedException.
			users().evaluate("not a scope");
			Assert.fail();
		} catch (UnauthorizedException expected) {
		}
	}
}
