/*
 * Encrypts UTF-8 text into raw cipher bytes with one fixed key.
 */
package com.dalnenia.teststation.netty;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish (ECB, PKCS5 padding) encryption of packet bodies.
 */
public class Blowfish {
    private static final String KEY = "YOUR_BLOWFISH_KEY";

    public byte[] encryptBytes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            // The cipher is built on each call, so instances share no state; the key is the UTF-8
            // bytes of KEY.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown as unchecked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
