package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

import mobi.zendanix.sdk.util.MetaDataUtil;
import sdkserver.SdkServer;

/**
 * Stand-in for the 360 SDK's entry point (sign-in and billing, not rebuilt): answers each call by
 * the intent's function_code on the main looper, in the JSON the callers parse.
 */
public class Matrix {

    /** null: sign-in answers a code issued by SdkServer; "": sign-in fails; else this code. */
    public static String signInCode;
    /** Billing answers unpaid unless a test sets this. */
    public static boolean paid;
    /** The player's choice in the quit dialog: 0 cancel, 1 quit, 2 forum. */
    public static int quitChoice = 1;

    public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
        answer(callback, "{\"errno\":0}");
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        execute(context, intent, callback);
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        int functionCode = intent.getIntExtra("function_code", 0);
        switch (functionCode) {
            case 1:
                String code = signInCode == null ? SdkServer.issueCode() : signInCode;
                answer(callback, code.isEmpty() ? "{\"errno\":-1,\"errmsg\":\"登录失败\"}"
                        : "{\"errno\":0,\"data\":{\"code\":" + JSONObject.quote(code) + "}}");
                break;
            case 2:
                answer(callback, paid ? "{\"error_code\":0,\"error_msg\":\"支付成功\"}"
                        : "{\"error_code\":-1,\"error_msg\":\"支付未完成\"}");
                break;
            case 9:
                answer(callback, "{\"which\":" + quitChoice + "}");
                break;
            case 11:
                answer(callback, "{\"error_code\":0,\"content\":\"成年用户\"}");
                break;
            default:
                throw new IllegalArgumentException("function_code " + functionCode);
        }
    }

    /** The game's meta-data QHOPENSDK_APPKEY, else its package name. */
    public static String getAppKey(Context context) {
        return MetaDataUtil.getString(context, "QHOPENSDK_APPKEY", context.getPackageName());
    }

    private static void answer(final IDispatcherCallback callback, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(data);
            }
        });
    }
}
