/*
 * Builds a DeviceInfo from the secure Android ID, Build's model, manufacturer and release, and the
 * app's package name, leaving packageId at 0.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfoUtil {

    public static DeviceInfo getDeviceInfo(Context context) {
        return new DeviceInfo(
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE, context.getPackageName());
    }
}
