package mobi.zendanix.sdk.game;

import android.util.Log;

/**
 * Debug output of the SDK, under the SDK's log tag.
 */
public class DebugSetting {
    public static boolean DEBUG = true;

    public static void toLog(String message) {
        if (DEBUG) {
            Log.d(Constants.TAG, message);
        }
    }
}
