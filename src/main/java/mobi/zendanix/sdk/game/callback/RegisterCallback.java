/*
 * Receives a registration's outcome: the user's info, or an error code and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.UserInfo;

public interface RegisterCallback {
    public void onRegisterSuccess(UserInfo userInfo);

    public void onFailure(int errorCode, String errorMessage);
}
