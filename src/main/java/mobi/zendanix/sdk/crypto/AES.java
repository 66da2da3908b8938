/*
 * Symmetric text encryption: encrypt returns Base64 of the AES cipher text of the UTF-8 text, and
 * decrypt undoes both steps with the same key text.
 */
package mobi.zendanix.sdk.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key derived from the given key text; the cipher text is Base64.
 */
public class AES implements Crypto {

    private static Cipher cipher(int mode, String key) throws Exception {
        // Any key text yields a 128-bit key, the first 16 of the 32 SHA-256 digest bytes, so the
        // same key text always gives the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }

    @Override
    public String encrypt(String key, String text) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String key, String text) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, "UTF-8");
    }
}
