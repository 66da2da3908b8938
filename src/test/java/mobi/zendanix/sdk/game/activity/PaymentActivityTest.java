/*
 * Checks that with a payment extra of "meng" Unity's pay opens PaymentActivity, that the screen
 * shows the amount, the coins and the channels, and that Unity gets the payment server's answer
 * once the screen's button is pressed.
 */
package mobi.zendanix.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvevia.unity3d.sm360.Sm360Sdk;

import mobi.zendanix.sdk.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import sdkserver.SdkServer;

/**
 * Unity's pay through the SDK's own payment screen, when activation answers "meng".
 */
public class PaymentActivityTest extends SdkTestCase {

    @Override
    protected String payExtra() {
        // Passed to SdkServer.start in setup, so activation answers with this extra.
        return "meng";
    }

    /** Pays on the screen that Sm360Sdk.pay opens and returns Unity's answer code. */
    private int payOnScreen() throws Exception {
        Sm360Sdk.pay(1, "order-1", 6);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        String shown = "";
        for (TextView text : views(screen.getWindow().getDecorView(), TextView.class)) {
            shown += text.getText() + "|";
        }
        // Texts are joined with | in layout order, so neighbours must match exactly: an amount of
        // 6 must be followed by 60元宝.
        assertTrue(shown, shown.contains("金额：6元|获得：60元宝|"));
        assertTrue(shown, shown.contains("|alipay|wechat|"));
        for (Button button : views(screen.getWindow().getDecorView(), Button.class)) {
            // RadioButton is a Button, so the channel choices are skipped and only plain buttons
            // are clicked.
            if (!(button instanceof RadioButton)) {
                button.performClick();
            }
        }
        waitFor(screen::isFinishing);
        return awaitUnity("onFinishPay").getInt("code");
    }

    @Test
    public void payOnTheScreenAnswersWhatThePaymentServerAnswers() throws Exception {
        loginThroughUnity();
        // Unpaid first, answering 2; after SdkServer.setPaid(true) the same screen flow answers 0.
        assertEquals(2, payOnScreen());
        SdkServer.setPaid(true);
        assertEquals(0, payOnScreen());
    }
}
