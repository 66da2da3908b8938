/*
 * Holds the access token from the app server's answer; parseJson builds an instance only for a
 * non-empty token, so one it returns never has a null or empty token.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器返回的访问令牌
 */
public class TokenInfo {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns null when the answer is unreadable or has no access_token.
     */
    public static TokenInfo parseJson(String response) {
        try {
            String accessToken = new JSONObject(response).optString("access_token");
            // Also covers a missing key, which optString turns into "".
            if (TextUtils.isEmpty(accessToken)) {
                return null;
            }
            TokenInfo info = new TokenInfo();
            info.accessToken = accessToken;
            return info;
        } catch (JSONException ex) {
            return null;
        }
    }
}
