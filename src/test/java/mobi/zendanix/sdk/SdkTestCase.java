package mobi.zendanix.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qihoopay.insdk.matrix.Matrix;
import com.renvevia.unity3d.sm360.Sm360Sdk;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.GameSDKLoginListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Starts the stand-in servers and a game activity for Unity; each test starts a new GameSDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected Activity activity;

    protected String payExtra() {
        return "";
    }

    @Before
    public void startStandIns() throws Exception {
        SdkServer.start(payExtra());
        Matrix.signInCode = null;
        Matrix.paid = false;
        Matrix.quitChoice = 1;
        UnityPlayer.messages.clear();
        newGameSDK();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    @After
    public void stopStandIns() {
        SdkServer.stop();
    }

    /** Forgets the running GameSDK, as when the game starts again. */
    protected static void newGameSDK() throws Exception {
        java.lang.reflect.Field instance = GameSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Unity's init and login; returns Unity's answer once activation has answered too. */
    protected static JSONObject loginThroughUnity() throws Exception {
        Sm360Sdk.init("7");
        Sm360Sdk.login();
        JSONObject answer = awaitUnity("onFinishLogin");
        waitFor(() -> GameSDK.getInstance().isInitalized());
        return answer;
    }

    /** Starts the SDK as a game does, with a login listener that does nothing. */
    protected void initGameSDK() {
        GameSDK.initSDK(activity, "7", new GameSDKLoginListener() {
            public void onLoginSucess(String userInfo) {
            }

            public void onLoginCancelled() {
            }
        });
    }

    /** Starts the SDK and waits until activation has answered. */
    protected GameSDK startGameSDK() throws Exception {
        initGameSDK();
        waitFor(() -> GameSDK.getInstance().isInitalized());
        return GameSDK.getInstance();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The last message Unity received of that callbackType, or null. */
    protected static JSONObject unityMessage(String callbackType) throws Exception {
        JSONObject found = null;
        for (String message : UnityPlayer.messages.toArray(new String[0])) {
            JSONObject json = new JSONObject(message);
            if (callbackType.equals(json.optString("callbackType"))) {
                found = json;
            }
        }
        return found;
    }

    /** Waits for Unity's next message of that callbackType. */
    protected static JSONObject awaitUnity(String callbackType) throws Exception {
        waitFor(() -> {
            try {
                return unityMessage(callbackType) != null;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject message = unityMessage(callbackType);
        UnityPlayer.messages.clear();
        return message;
    }

    /** The views of that type under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
