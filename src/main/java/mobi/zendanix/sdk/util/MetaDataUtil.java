/*
 * Looks up values in the app's manifest meta-data, fetching the Bundle anew on each call and
 * falling back to the caller's default.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the game's meta-data from its manifest application element.
 */
public class MetaDataUtil {

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // An app without meta-data gets an empty Bundle, so every lookup returns its default.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getInt(Context context, String name, int defaultValue) {
        return getMetaData(context).getInt(name, defaultValue);
    }

    public static String getString(Context context, String name, String defaultValue) {
        Object value = getMetaData(context).get(name);
        // toString lets a number be read as text, e.g. an integer 7 comes back as "7".
        return value == null ? defaultValue : value.toString();
    }
}
