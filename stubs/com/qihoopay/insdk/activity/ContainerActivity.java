package com.qihoopay.insdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 SDK's screen activity: only the target class of the SDK's intents; not the
 * real SDK.
 */
public class ContainerActivity extends Activity {
}
