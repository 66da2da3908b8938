package mobi.zendanix.sdk.crypto;

/**
 * Encrypts and decrypts a text with a key, e.g. the device id.
 */
public interface Crypto {
    public String encrypt(String key, String text) throws Exception;

    public String decrypt(String key, String text) throws Exception;
}
