/*
 * Requests user info for an access token through SdkHttpRequest and reports to the listener once:
 * the parsed QihooUserInfo, or null when the request failed or the answer was unreadable.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

import android.content.Context;

import mobi.zendanix.sdk.game.Constants;

/**
 * 用访问令牌向应用服务器获取360用户信息
 */
public class QihooUserInfoTask implements SdkHttpListener {
    private QihooUserInfoListener listener;

    private QihooUserInfoTask(QihooUserInfoListener listener) {
        this.listener = listener;
    }

    public static void doRequest(Context context, String token, String appKey,
                                 QihooUserInfoListener listener) {
        // The token follows the base URL directly, and the app key is added as the appkey
        // parameter.
        SdkHttpRequest.post(context, Constants.APP_SERVER_URL_GET_USER + token + "&appkey=" + appKey,
                new QihooUserInfoTask(listener));
    }

    @Override
    public void onResponse(String response) {
        listener.onGotUserInfo(QihooUserInfo.parseJson(response));
    }

    @Override
    public void onCancelled() {
        listener.onGotUserInfo(null);
    }
}
