import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvevia.unity3d.sm360.Sm360Sdk;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.components.button.RegisterButton;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.activity.view.RegisterView;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.object.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Example: plays Unity's part against the stand-ins in stubs/ (Unity, the 360 SDK, the servers),
 * then registers and logs in on the SDK's own screens as a game's Java code would. Each message
 * Unity receives is printed by the UnityPlayer stand-in. Run it with:
 *
 *     mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void playUnitysPart() throws Exception {
        SdkServer.start("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        Sm360Sdk.init("7");
        awaitUnity("onInitComplete");
        Sm360Sdk.login();
        awaitUnity("onFinishLogin");
        waitFor(() -> GameSDK.getInstance().isInitalized());
        Sm360Sdk.pay(1, "order-1", 6);
        awaitUnity("onFinishPay");

        // A game's own account screens: register an account, then log in with it.
        Answer registered = new Answer();
        RegisterView registerView = GameSDK.getInstance().createDefaultRegisterView(activity);
        type(registerView, "player1", "secret1");
        registerView.setOnRegisterListener((account, password) ->
                GameSDK.getInstance().register(account, password, registered));
        views(registerView, RegisterButton.class).get(0).performClick();
        waitFor(() -> registered.text != null);
        System.out.println(registered.text);

        Answer loggedIn = new Answer();
        LoginView loginView = GameSDK.getInstance().createDefaultLoginView(activity);
        type(loginView, "player1", "secret1");
        loginView.setOnLoginListener((account, password) ->
                GameSDK.getInstance().login(account, password, loggedIn));
        views(loginView, LoginButton.class).get(0).performClick();
        waitFor(() -> loggedIn.text != null);
        System.out.println(loggedIn.text);

        Sm360Sdk.logout();
        awaitUnity("onFinishLogout");
        Sm360Sdk.exit();
        System.out.println("stopped " + shadowOf(activity.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }

    /** What the SDK answered to register or login. */
    static class Answer implements RegisterCallback, LoginCallback {
        String text;

        public void onRegisterSuccess(UserInfo user) {
            text = "onRegisterSuccess " + user.getLoginAccount();
        }

        public void onLoginSuccess(UserInfo user) {
            text = "onLoginSuccess " + user.getLoginAccount();
        }

        public void onFailure(int code, String message) {
            text = "onFailure " + code + " " + message;
        }
    }

    /** Types the account and password into the screen's two fields. */
    private static void type(View screen, String account, String password) {
        views(screen, EditText.class).get(0).setText(account);
        views(screen, EditText.class).get(1).setText(password);
    }

    /** Waits until Unity has received a message of that callbackType. */
    private static void awaitUnity(String callbackType) throws InterruptedException {
        waitFor(() -> UnityPlayer.messages.toString().contains("\"" + callbackType + "\""));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The views of that type under root, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
