package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * 登录按钮: white words on orange, a darker orange while pressed.
 */
public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
        applyStyle(this, "登录", 0xffff7700, 0xffcc5500);
    }

    /**
     * Sets the words in white and a plain background that shows pressedColor while pressed.
     * The theme's top and bottom padding is dropped with its background, so that the words
     * fit the 35 dp rows of the screens.
     */
    static void applyStyle(Button button, String text, int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(normalColor));
        button.setBackgroundDrawable(background);
        button.setPadding(button.getPaddingLeft(), 0, button.getPaddingRight(), 0);
        button.setText(text);
        button.setTextColor(Color.WHITE);
    }
}
