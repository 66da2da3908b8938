/*
 * Receives a login outcome: the logged-in UserInfo, or an error code and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.UserInfo;

public interface LoginCallback {
    public void onLoginSuccess(UserInfo userInfo);

    public void onFailure(int errorCode, String errorMessage);
}
