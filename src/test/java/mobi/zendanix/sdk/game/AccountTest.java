/*
 * Drives GameSDK's account calls against SdkServer and turns each callback into a string in the
 * one result field, which await polls and clears. Server refusals arrive with code 0 and the
 * server's message, while a stopped server gives HttpRequest's ERROR_NETWORK, -1, with its network
 * text.
 */
package mobi.zendanix.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import mobi.zendanix.sdk.SdkTestCase;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.LocalStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Account login, registration and the remembered account, as a game calls GameSDK.
 */
public class AccountTest extends SdkTestCase {
    /**
     * Written by both callbacks on the main looper; null means no answer yet.
     */
    private String result;

    private final LoginCallback loginCallback = new LoginCallback() {
        public void onLoginSuccess(UserInfo userInfo) {
            result = "login " + userInfo.getLoginAccount();
        }

        public void onFailure(int errorCode, String errorMessage) {
            result = errorCode + " " + errorMessage;
        }
    };

    private final RegisterCallback registerCallback = new RegisterCallback() {
        public void onRegisterSuccess(UserInfo userInfo) {
            result = "register " + userInfo.getLoginAccount();
        }

        public void onFailure(int errorCode, String errorMessage) {
            result = errorCode + " " + errorMessage;
        }
    };

    private String await() throws Exception {
        waitFor(() -> result != null);
        String answer = result;
        // Cleared so the next await waits for a fresh answer instead of reading this one again.
        result = null;
        return answer;
    }

    @Test
    public void registerOnceThenLoginUntilTheServerIsGone() throws Exception {
        GameSDK sdk = startGameSDK();
        sdk.register("alice", "secret", registerCallback);
        assertEquals("register alice", await());
        sdk.register("alice", "other", registerCallback);
        // The same account again: the refusal comes with code 0, not one of HttpRequest's negative
        // codes.
        assertEquals("0 帐号已存在", await());
        sdk.login("alice", "secret", loginCallback);
        assertEquals("login alice", await());
        sdk.login("alice", "wrong", loginCallback);
        assertEquals("0 密码错误", await());
        SdkServer.stop();
        sdk.login("alice", "secret", loginCallback);
        // With the server stopped, doPost gets no body and HttpRequest reports ERROR_NETWORK.
        assertEquals("-1 网络连接失败，请稍后再试", await());
    }

    @Test
    public void savedAccountReadsBackAfterANewStartAndIsNotPlain() throws Exception {
        GameSDK sdk = startGameSDK();
        sdk.saveLoginAccount("alice");
        sdk.savePassword("secret");
        // The raw preference values under login_account and password must differ from what was
        // saved.
        assertNotEquals("alice", LocalStorage.getInstance(activity).getString("login_account"));
        assertNotEquals("secret", LocalStorage.getInstance(activity).getString("password"));
        // Dropping the instance and starting again shows that the values are read back from
        // storage, not held in memory.
        newGameSDK();
        sdk = startGameSDK();
        assertEquals("alice", sdk.getSavedLoginAccount());
        assertEquals("secret", sdk.getSavedPassword());
    }

    @Test
    public void loginBeforeActivationShowsItsToastAndSendsNothing() throws Exception {
        GameSDK.getInstance(activity).login("alice", "secret", loginCallback);
        // Checked at once, so the toast must show before login returns.
        assertEquals("初始化失败，请退出程序后再试！", ShadowToast.getTextOfLatestToast());
        // Gives any request that slipped out time to answer; result must still be null afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
    }
}
