package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.widget.Button;

/**
 * 注册按钮: white words on grey-blue, a darker grey-blue while pressed.
 */
public class RegisterButton extends Button {

    public RegisterButton(Context context) {
        super(context);
        LoginButton.applyStyle(this, "注册", 0xff6a88a8, 0xff4a6078);
    }
}
