/*
 * Lets the player pick a way to recover the password. The form has two buttons, orange for email
 * and grey-blue for customer service, and a click sends the matching method constant to the
 * listener.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.components.button.RegisterButton;

/**
 * Choice of the way to recover the password; the choice goes to the listener.
 */
public class FindPasswordMethods extends FormView {
    public interface OnSelectMethodListener {
        public void onSelectMethod(int method);
    }

    public static final int METHOD_EMAIL = 1;

    public static final int METHOD_SERVICE = 2;

    /**
     * Kept only to tell the two buttons apart in onClick, so the service button needs no field.
     */
    private Button emailButton;

    private OnSelectMethodListener onSelectMethodListener;

    public FindPasswordMethods(Activity context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        addPanel(context, "找回密码");
        emailButton = addButton(new LoginButton(context), "通过邮箱找回");
        addButton(new RegisterButton(context), "联系客服");
    }

    public void setOnSelectMethodListener(OnSelectMethodListener onSelectMethodListener) {
        this.onSelectMethodListener = onSelectMethodListener;
    }

    @Override
    public void onClick(View view) {
        if (onSelectMethodListener != null) {
            // Any click that is not on the email button counts as service, since addButton wires
            // only these two buttons to this form. With no listener set, clicks do nothing.
            onSelectMethodListener.onSelectMethod(view == emailButton ? METHOD_EMAIL : METHOD_SERVICE);
        }
    }
}
