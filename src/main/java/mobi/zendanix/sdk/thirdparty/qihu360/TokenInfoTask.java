/*
 * Exchanges an authorization code for a TokenInfo through SdkHttpRequest; the listener gets the
 * token, or null when the request fails or the answer holds no token.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

import android.content.Context;

import mobi.zendanix.sdk.game.Constants;

/**
 * 用授权码向应用服务器换取访问令牌
 */
public class TokenInfoTask implements SdkHttpListener {
    private TokenInfoListener listener;

    private TokenInfoTask(TokenInfoListener listener) {
        this.listener = listener;
    }

    public static void doRequest(Context context, String code, String appKey,
                                 TokenInfoListener listener) {
        SdkHttpRequest.post(context, Constants.APP_SERVER_URL_GET_TOKEN + code + "&appkey=" + appKey,
                new TokenInfoTask(listener));
    }

    @Override
    public void onResponse(String response) {
        listener.onGotTokenInfo(TokenInfo.parseJson(response));
    }

    @Override
    public void onCancelled() {
        // The same null as an unusable answer, so the listener cannot tell the two apart.
        listener.onGotTokenInfo(null);
    }
}
