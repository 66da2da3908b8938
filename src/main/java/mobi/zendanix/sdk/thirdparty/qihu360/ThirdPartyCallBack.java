package mobi.zendanix.sdk.thirdparty.qihu360;

import mobi.zendanix.sdk.game.object.UserInfo;

/**
 * 360SDK回调
 */
public class ThirdPartyCallBack {
	/**
	 * Each listener reports an int resultCode whose values are not defined in this class, so
	 * callers must match them elsewhere.
	 */
	public static interface OnSDKInitListener {
		/**
		 * sdk初始化结果
		 * 
		 * @param resultCode
		 * @param errMsg
		 */
		public void onSDKInitFinish(int resultCode, String errMsg);
	}

	public static interface OnSDKLoginListener {
		/**
		 * 登录结果
		 * 
		 * @param resultCode
		 * @param info
		 * @param errMsg
		 */
		public void onSDKLoginFinish(int resultCode, UserInfo info, String errMsg);
	}

	public static interface OnSDKPayFinishListener {
		/**
		 * 用户支付结果
		 * 
		 * @param resultCode
		 * @param errMsg
		 */
		public void onSDKPayFinished(int resultCode, String errMsg);
	}

	public static interface OnSDKQuitListener {

		/**
		 * sdk退出结果
		 * 
		 * @param resultCode
		 * @param errMsg
		 */
		public void onSDKQuit(int resultCode, String errMsg);
	}
	
	/**
	 * Unlike the other listeners, the second argument here is a JSON result string, not an error
	 * message.
	 */
	public static interface OnSDKAdditionQueryListener {
		/**
		 * 查询补单、订单等信息
		 * 
		 * @param resultCode
		 * @param resultJsonStr 查询结果json字符串
		 */
		public void onSDKAdditionQuery(int resultCode, String resultJsonStr);
	}
}
