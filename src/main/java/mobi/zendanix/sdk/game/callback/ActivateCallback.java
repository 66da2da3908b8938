/*
 * Receives an activation outcome: the ActivateResult on success, otherwise an error code and
 * message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.ActivateResult;

public interface ActivateCallback {
    public void onActivateSuccess(ActivateResult activateResult);

    public void onFailure(int errorCode, String errorMessage);
}
