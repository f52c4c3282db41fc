package com.jallera.sdk.commons.utils;

import org.apache.commons.codec.binary.Base64;
import org.jasypt.util.text.BasicTextEncryptor;

public class CryptUtils {
    
    /**
     * System property naming the default key, read on every call; set it per deployment.
     */
    private static final String ENCRYPTION_KEY_PROPERTY = "com.jallera.sdk.commons.encryption.key";
    
    private static final String DEFAULT_ENCRYPTION_KEY = "CHANGE_ME_ENCRYPTION_KEY";
    
    private CryptUtils() {
    }
    
    /**
     * Encrypt the plainText with the default key (system property {@value #ENCRYPTION_KEY_PROPERTY}).
     * 
     * @param plainText
     * @return encryptedText
     */
    public static String encrypt(String plainText) {
        return encrypt(plainText, System.getProperty(ENCRYPTION_KEY_PROPERTY, DEFAULT_ENCRYPTION_KEY));
    }
    
    /**
     * Encrypt the plainText with the specific key.
     * 
     * @param plainText
     * @param encryptionKey
     * @return encryptedText
     */
    public static String encrypt(String plainText, String encryptionKey) {
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(encryptionKey);
        String myEncryptedPassword = textEncryptor.encrypt(plainText);
        return new String(Base64.encodeBase64(myEncryptedPassword.getBytes(), false));
    }
    
    /**
     * Decrypt the encryptedText with the default key (system property {@value #ENCRYPTION_KEY_PROPERTY}).
     * 
     * @param encryptedText
     * @return plainText
     */
    public static String decrypt(String encryptedText) {
        return decrypt(encryptedText, System.getProperty(ENCRYPTION_KEY_PROPERTY, DEFAULT_ENCRYPTION_KEY));
    }
    
    /**
     * Decrypt the encryptedText with the specific key.
     * 
     * @param encryptedText
     * @param decryptionKey
     * @return plainText
     */
    public static String decrypt(String encryptedText, String decryptionKey) {
        String myEncryptedPassword= new String(Base64.decodeBase64(encryptedText.getBytes()));
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(decryptionKey);
        return textEncryptor.decrypt(myEncryptedPassword);
    }
    
}
