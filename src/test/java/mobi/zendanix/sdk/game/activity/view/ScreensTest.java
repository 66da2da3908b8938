/*
 * Drives each SDK screen the way a game would: it builds the screen from the GameSDK, types into
 * its EditText fields in the order views() lists them, and clicks a button. Every listener appends
 * one string to handedOn, so a single assertion checks both what was passed on and in what order.
 * Rejected input is seen through Robolectric's latest toast and through handedOn staying
 * unchanged. The last test watches the overlays that are added to the activity's content view
 * while initialization runs.
 */
package mobi.zendanix.sdk.game.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.SdkTestCase;
import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.game.GameSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's screens as a game opens them, and the overlays around its requests.
 */
public class ScreensTest extends SdkTestCase {
    /**
     * JUnit 4 creates a new instance for each test, so each test starts with an empty list, whose
     * toString is then "[]".
     */
    private final List<String> handedOn = new ArrayList<>();

    /** Types the texts into the screen's fields and clicks its button. */
    private static void fill(View screen, Class<? extends Button> button, String... texts) {
        // Texts go to fields by position. If there are fewer texts than fields, the remaining
        // fields keep their contents; if there are more, get(i) throws.
        List<EditText> fields = views(screen, EditText.class);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        // Only the first match of the given class is clicked. Passing Button.class takes whichever
        // Button comes first, while the login test names LoginButton.
        views(screen, button).get(0).performClick();
    }

    @Test
    public void loginScreenOpensPrefilledAndChecksItsFields() throws Exception {
        GameSDK sdk = startGameSDK();
        // The values are saved before the view is created, so the assertions that follow check
        // that the new view opens prefilled with them.
        sdk.saveLoginAccount("alice");
        sdk.savePassword("secret");
        LoginView loginView = sdk.createDefaultLoginView(activity);
        loginView.setOnLoginListener((account, password) -> handedOn.add(account + "/" + password));
        assertEquals("alice", loginView.getLoginAccount());
        assertEquals("secret", loginView.getPassword());
        // The empty account is rejected with a toast before the password is checked, and the
        // listener is not called.
        fill(loginView, LoginButton.class, "", "secret");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        fill(loginView, LoginButton.class, "alice", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither of the two rejected clicks reached the listener.
        assertTrue(handedOn.isEmpty());
        // The typed values replace the prefilled ones, and exactly one call reaches the listener.
        fill(loginView, LoginButton.class, "bob", "pw");
        assertEquals("[bob/pw]", handedOn.toString());
    }

    @Test
    public void registerScreenHandsOnOnlyFilledFields() throws Exception {
        RegisterView registerView = startGameSDK().createDefaultRegisterView(activity);
        registerView.setOnRegisterListener((account, password) -> handedOn.add(account + "/" + password));
        fill(registerView, Button.class, "bob", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(registerView, Button.class, "bob", "pw");
        assertEquals("[bob/pw]", handedOn.toString());
    }

    @Test
    public void recoveryScreensHandTheirInputOn() throws Exception {
        GameSDK sdk = startGameSDK();
        // Each listener is set before its screen's button is clicked, so the call is recorded.
        FindPasswordView find = sdk.displayFindPasswordView(activity);
        find.setOnFindPasswordListener(account -> handedOn.add(account));
        fill(find, Button.class, "alice");
        FindPasswordMethods methods = sdk.displayFindPasswordMethods(activity);
        methods.setOnSelectMethodListener(method -> handedOn.add("method " + method));
        // This click types nothing; the expected list shows that the first button selects
        // METHOD_EMAIL.
        views(methods, Button.class).get(0).performClick();
        GetVerifyMessageView verify = sdk.displayGetVerifyMessageView(activity, "a@mail.example");
        verify.setOnVerifyListener((email, code) -> handedOn.add(email + " " + code));
        fill(verify, Button.class, "1234");
        ModifyPasswordView modify = sdk.displayModifyPasswordView(activity);
        modify.setOnModifyPasswordListener(password -> handedOn.add(password));
        // When the passwords differ, a toast is shown and nothing is handed on, which is why "new"
        // appears only once in the final list.
        fill(modify, Button.class, "new", "other");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(modify, Button.class, "new", "new");
        assertEquals("[alice, method " + FindPasswordMethods.METHOD_EMAIL + ", a@mail.example 1234, new]",
                handedOn.toString());
        // The email passed in must also appear in some TextView on the verify screen.
        assertTrue(views(verify, TextView.class).stream()
                .anyMatch(text -> text.getText().toString().contains("a@mail.example")));
    }

    @Test
    public void requestOverlayShowsWhileItRuns() throws Exception {
        // The content view is looked up before initialization so that the overlay can be counted
        // as soon as initGameSDK returns.
        View content = activity.findViewById(android.R.id.content);
        initGameSDK();
        // Exactly one InitializeProgressView is present immediately after initGameSDK returns.
        assertEquals(1, views(content, InitializeProgressView.class).size());
        waitFor(() -> GameSDK.getInstance().isInitalized());
        // After initialization, the AccessTokenProgressView overlay must eventually be removed
        // from the content view.
        waitFor(() -> views(content, AccessTokenProgressView.class).isEmpty());
    }
}
