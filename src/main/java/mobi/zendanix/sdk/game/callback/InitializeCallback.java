/*
 * Receives the outcome of initialization: an InitializeResult, or an error code and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.InitializeResult;

public interface InitializeCallback {
    public void onInitSuccess(InitializeResult initializeResult);

    public void onFailure(int errorCode, String errorMessage);
}
