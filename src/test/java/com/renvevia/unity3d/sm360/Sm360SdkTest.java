/*
 * Calls Sm360Sdk's static methods end to end and checks the JSON message each one sends to Unity.
 * Before a call, tests set Matrix's static fields to choose the sign-in code, whether payment
 * succeeds and the quit choice; SdkTestCase resets them before each test.
 */
package com.renvevia.unity3d.sm360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qihoopay.insdk.matrix.Matrix;

import mobi.zendanix.sdk.SdkTestCase;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.service.NotificationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Unity's calls against the stand-ins, each answer as Unity receives it.
 */
public class Sm360SdkTest extends SdkTestCase {

    /** Signs in with the given code: the toast shows and Unity hears nothing. */
    private void signInFailsWithToast(String code, String toast) throws Exception {
        // Set before init and login so the sign-in that login starts returns this code.
        Matrix.signInCode = code;
        Sm360Sdk.init("7");
        Sm360Sdk.login();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Checked without waiting: by the time the toast showed, no login answer may have arrived.
        assertNull(unityMessage("onFinishLogin"));
    }

    @Test
    public void initAnswersAtOnce() throws Exception {
        Sm360Sdk.init("7");
        // No waiting is needed, since init has sent its message by the time it returns.
        assertEquals(0, unityMessage("onInitComplete").getInt("code"));
    }

    @Test
    public void loginAnswersTheIdTheServersIssued() throws Exception {
        JSONObject answer = loginThroughUnity();
        assertEquals(0, answer.getInt("code"));
        // Expects "360_" then 1000 and two digits, e.g. "360_100042"; the assertion message shows
        // the actual uid.
        assertTrue(answer.getString("uid"), answer.getString("uid").matches("360_1000\\d\\d"));
    }

    @Test
    public void logoutAnswersThePlayersChoice() throws Exception {
        loginThroughUnity();
        Sm360Sdk.logout();
        assertEquals(0, awaitUnity("onFinishLogout").getInt("code"));
        Matrix.quitChoice = 0;
        Sm360Sdk.logout();
        // quitChoice 1, set in setup, answered 0; quitChoice 0 answers 2.
        assertEquals(2, awaitUnity("onFinishLogout").getInt("code"));
    }

    @Test
    public void payAnswersWhatBillingAnswers() throws Exception {
        loginThroughUnity();
        Sm360Sdk.pay(1, "order-1", 6);
        // With Matrix.paid false the answer is 2; awaitUnity cleared the messages, so the second
        // answer is read on its own.
        assertEquals(2, awaitUnity("onFinishPay").getInt("code"));
        Matrix.paid = true;
        Sm360Sdk.pay(1, "order-2", 6);
        assertEquals(0, awaitUnity("onFinishPay").getInt("code"));
    }

    @Test
    public void payWithoutSignInShowsItsToastOnly() throws Exception {
        signInFailsWithToast("", "获取授权码错误");
        // Waits for activation so the pay below meets an initialized SDK and fails only for lack
        // of sign-in.
        waitFor(() -> GameSDK.getInstance().isInitalized());
        Sm360Sdk.pay(1, "order-1", 6);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertNull(unityMessage("onFinishPay"));
    }

    @Test
    public void aCodeTheServerNeverIssuedGetsNoToken() throws Exception {
        signInFailsWithToast("forged", "未从应用服务器获取Access Token");
    }

    @Test
    public void exitStopsTheNoticesThatLoginStarted() throws Exception {
        loginThroughUnity();
        assertEquals(NotificationService.class.getName(), shadowOf(activity.getApplication())
                .getNextStartedService().getComponent().getClassName());
        Sm360Sdk.exit();
        assertEquals(NotificationService.class.getName(), shadowOf(activity.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }
}
