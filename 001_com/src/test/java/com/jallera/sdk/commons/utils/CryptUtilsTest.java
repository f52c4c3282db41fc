/*
 * Checks CryptUtils round trips: text encrypted with the default or a named key decrypts back, the
 * one-argument methods take their key from a system property, and a different key fails.
 */
package com.jallera.sdk.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Test;

public class CryptUtilsTest {

	@Test
	public void encryptThenDecryptGivesTheTextBack() {
		String encrypted = CryptUtils.encrypt("secret text");
		assertNotEquals("secret text", encrypted);
		assertEquals("secret text", CryptUtils.decrypt(encrypted));
		assertEquals("other", CryptUtils.decrypt(CryptUtils.encrypt("other", "key1"), "key1"));
	}

	@Test
	public void singleArgumentMethodsUseTheKeySetting() {
		System.setProperty("com.jallera.sdk.commons.encryption.key", "deployment key");
		try {
			assertEquals("text", CryptUtils.decrypt(CryptUtils.encrypt("text"), "deployment key"));
		} finally {
			// Cleared in finally so the property does not carry over into other tests.
			System.clearProperty("com.jallera.sdk.commons.encryption.key");
		}
	}

	@Test(expected = EncryptionOperationNotPossibleException.class)
	public void decryptWithAnotherKeyFails() {
		CryptUtils.decrypt(CryptUtils.encrypt("other", "key1"), "key2");
	}
}
