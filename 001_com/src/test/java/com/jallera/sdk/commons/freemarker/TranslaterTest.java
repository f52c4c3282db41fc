/*
 * Tests the translater that templates call. Built with a language, it uses that language; built
 * without one, it uses the logged-on user's language. In both cases it falls back to the default
 * language when no label exists. setUp registers fresh portal and directory modules, so each test
 * starts with no user logged on.
 */
package com.jallera.sdk.commons.freemarker;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.PortalModule;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Translations of the add-on's labels through the portal module, as templates call them. */
public class TranslaterTest {

	private static final String KEY = "LG_SDKCOMMONS_TEST_REFUSED";
	private DirectoryModule directory;

	@Before
	public void setUp() {
		Modules.setModule(IPortalModule.class, new PortalModule());
		directory = new DirectoryModule();
		Modules.setModule(IDirectoryModule.class, directory);
	}

	private IUser user(String login, String language) {
		// Creates the user only on the first call for a login, then sets its language directly in
		// the directory, so later calls reuse that user with a new language.
		if (directory.getUserByLogin(login) == null) {
			directory.createUser(null, login, "Anne", "Martin", null);
		}
		directory.update("UPDATE vdoc_user SET language = ? WHERE login = ?", language, login);
		return directory.getUserByLogin(login);
	}

	@Test
	public void translatesInItsLocaleWithZeroToThreeParameters() {
		Translater french = new Translater("fr");
		assertEquals("Ko", french.translate("LG_SDKCOMMONS_FILE_KB"));
		// Placeholders without an argument stay as written: one argument fills only {0}.
		assertEquals("Le document D-1 a été refusé par {1} le {2}", french.translate(KEY, "D-1"));
		assertEquals("Le document D-1 a été refusé par Anna le {2}", french.translate(KEY, "D-1", "Anna"));
		assertEquals("Le document D-1 a été refusé par Anna le 3 mai", french.translate(KEY, "D-1", "Anna", "3 mai"));
		// Unknown keys answer the key itself; a language without the label answers the default language's one.
		assertEquals("LG_SDKCOMMONS_UNKNOWN", french.translate("LG_SDKCOMMONS_UNKNOWN", "D-1"));
		// There is no German label here, so the default language's "KB" comes back.
		assertEquals("KB", new Translater("de").translate("LG_SDKCOMMONS_FILE_KB"));
	}

	@Test
	public void followsTheLoggedOnUsersLanguageElseTheDefaultOne() {
		directory.setLoggedOnUser(user("translater.fr", "fr"));
		assertEquals("Ko", new Translater().translate("LG_SDKCOMMONS_FILE_KB"));
		// An empty user language gives the default language, as does having no logged-on user
		// below.
		directory.setLoggedOnUser(user("translater.none", ""));
		assertEquals("KB", new Translater().translate("LG_SDKCOMMONS_FILE_KB"));
		directory.setLoggedOnUser(null);
		assertEquals("KB", new Translater().translate("LG_SDKCOMMONS_FILE_KB"));
	}
}
