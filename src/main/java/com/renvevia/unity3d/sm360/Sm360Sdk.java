package com.renvevia.unity3d.sm360;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.GameSDKLoginListener;
import mobi.zendanix.sdk.game.GameSDKPaymentListener;
import mobi.zendanix.sdk.thirdparty.qihu360.ThirdPartyCallBack;

/**
 * Static bridge called from Unity; every result goes back through Sm360SdkCallback, where code 0
 * means success and 2 means cancelled or failed.
 */
public class Sm360Sdk {
	private static final String TAG = "JNI_Sm360Sdk";
	static String packetId = "";

	public static Activity getCurrentActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * Only stores the id and reports init success at once; the SDK itself is set up in login,
	 * which reads packetId, so init must run first.
	 */
	public static void init(String id) {
	    GameSDK.setIsLandscape(false);
		packetId = id;
		Sm360SdkCallback.onInitComplete(0);
	}

	public static void login() {
		final Activity curActivity = getCurrentActivity();
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
			    // Each login call passes a new listener to initSDK on the UI thread.
			    GameSDK.initSDK(curActivity, packetId, new GameSDKLoginListener() {
                    @Override
                    public void onLoginSucess(String uid) {
                        // Here you can write code that work after
                        // login successfully like show float button and so on.
                    	System.out.println("uid = "+ uid);
                        Sm360SdkCallback.onFinishLogin(0, uid);
                    }

                    @Override
                    public void onLoginCancelled() {
                        // Here you can write code that work after
                        // login failed like exit game and so on.
                    	Sm360SdkCallback.onFinishLogin(2, "onLoginCancelled");
                    }
                });
			}
			
		});
	}

	public static void logout() {
		final Activity curActivity = getCurrentActivity();
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				GameSDK.sdkQuit(curActivity, true, new ThirdPartyCallBack.OnSDKQuitListener() {
					
					@Override
					public void onSDKQuit(int code, String msg) {
						Log.v(TAG,"code =:" +String.valueOf(code));
						Log.v(TAG,"msg =: "+ msg);
						// Quit codes are mapped in reverse: SDK codes 1 and 2 report logout
						// success (0), and SDK code 0 reports 2. Any other code sends no callback
						// at all.
						if (code== GameSDK.CODE_QUIT_SURE ||code== GameSDK.CODE_QUIT_TOFORUM){
							Sm360SdkCallback.onFinishLogout(0, msg);
							return;
						}
						if (code== GameSDK.CODE_QUIT_CANCEL){
							Sm360SdkCallback.onFinishLogout(2, msg);
							return;
						}
					}
					
				});
				
			}
		});
	}

	public static void pay(final int serverId, final String orderId, final int amount) {
		final Activity curActivity = getCurrentActivity();
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				String currencyName = "元宝";
				// The amount goes to the SDK unchanged; the currency name and the value 10 are
				// fixed for every purchase.
				GameSDK.startPay(curActivity, serverId, orderId, amount, 10, currencyName, new GameSDKPaymentListener() {
                    @Override
                    public void onPayFinished() {
                        // Here you can write code that work after
                        // pay successfully
                    	Sm360SdkCallback.onFinishPay(0);
                    }

                    @Override
                    public void onPayCancelled() {
                        // Here you can write code that work after
                        // pay failed
                    	Sm360SdkCallback.onFinishPay(2);
                    }

                });
			}
		});
	}

	public static void showWidget() {
		// current do not use
	}

	public static void hideWidget() {
		// current do not use
	}

	public static void pause() {
		// current do not use
	}

	public static void accountManager() {
		// current do not use
	}

	/**
	 * Runs on the calling thread, not the UI thread, and sends no callback to Unity.
	 */
	public static void exit() {
		Activity curActivity = getCurrentActivity();
		GameSDK.sdkOnDestory(curActivity);
	}

}
