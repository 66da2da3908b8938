/*
 * Each method builds a small JSON object holding a callbackType event name and an integer code,
 * plus a uid or msg string for login and logout, then passes it to Unity as a string. If a put
 * throws, the exception is only logged and the partly built object is still sent.
 */
package com.renvevia.unity3d.sm360;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Sm360SdkCallback {
	public static final String CALLBACK_METHOD = "OnSm360SdkCallback";
	public static final String CALLBACK_METHOD_KEY = "callbackType";

	private static final String TAG = "Sm360SdkCallback";

	public static void unity3dSendMessage(String json) {
		Log.d(TAG, "send message to Unity3D, message data=" + json.toString());
		// Unity delivers the string to the method named by CALLBACK_METHOD on the GameObject named
		// "Main Camera", so renaming either on the Unity side stops delivery.
		UnityPlayer.UnitySendMessage("Main Camera", CALLBACK_METHOD, json);
	}

	public static void onInitComplete(int code) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onInitComplete");
			jo.put("code", code);
		} catch (Exception e) {
			Log.e(TAG, "onInitComplete: ", e);
		}
		unity3dSendMessage(jo.toString());
	}

	public static void onFinishLogin(int code,String uid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onFinishLogin");
			jo.put("code", code);
			// A null uid removes the key instead of storing null, so Unity gets no uid field.
			jo.put("uid", uid);
		} catch (Exception e) {
			Log.e(TAG, "onFinishLogin: ", e);
		}
		unity3dSendMessage(jo.toString());
	}

	public static void onFinishLogout(int code,String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onFinishLogout");
			jo.put("code", code);
			jo.put("msg", msg);
		} catch (Exception e) {
			Log.e(TAG, "onFinishLogout: ", e);
		}
		unity3dSendMessage(jo.toString());
	}

	public static void onFinishPay(int code) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onFinishPay");
			jo.put("code", code);
		} catch (Exception e) {
			Log.e(TAG, "onFinishPay: ", e);
		}
		unity3dSendMessage(jo.toString());
	}

	public static void onGameExit() {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onGameExit");
			// Exit always reports code 0.
			jo.put("code", 0);
		} catch (Exception e) {
			Log.e(TAG, "onGameExit: ", e);
		}
		unity3dSendMessage(jo.toString());
	}
}
