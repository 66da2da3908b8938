/*
 * Keeps one static, replaceable callback for activity results and new intents; the default methods
 * do nothing, so subclasses override only what they need.
 */
package tsjj.renvevia.com.activity;

import android.content.Intent;

public class BaoyuActivityFix {
    public static class BaoyuActivityCallback {
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
        
        public void onNewIntent(Intent intent) {
        }
    }
    
    /**
     * Null until setActivityCallback is called, and each call replaces the previous callback.
     */
    public static BaoyuActivityCallback callback = null;
    
    public static void setActivityCallback(BaoyuActivityCallback cb) {
        callback = cb;
    }
}
