/*
 * Wraps one private SharedPreferences file for string and int settings; each write commits before
 * returning.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in the game's SharedPreferences.
 */
public class LocalStorage {
    private static final String NAME = "zendanix_sdk";

    private SharedPreferences preferences;

    private LocalStorage(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates a new wrapper on each call, but all share the file named by NAME, so values written
     * through one are read by any other.
     */
    public static LocalStorage getInstance(Context context) {
        return new LocalStorage(context);
    }

    public String getString(String key) {
        // Null for a key never written.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
