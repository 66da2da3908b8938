/*
 * Email verification form with a line naming the address the code was sent to, one code field and
 * a confirm button. A click with the code filled hands the address and the code to the listener.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mobi.zendanix.sdk.components.button.LoginButton;

/**
 * Asks for the code sent to the email and hands both to the listener.
 */
public class GetVerifyMessageView extends FormView {
    public interface OnVerifyListener {
        public void onVerify(String email, String verifyCode);
    }

    private String email;

    private TextView messageText;

    private EditText verifyCode;

    private OnVerifyListener onVerifyListener;

    public GetVerifyMessageView(Activity context, String email) {
        super(context); // runs init, so the email is set after it
        this.email = email;
        // messageText exists by now because the superclass constructor has already run init.
        // During init, email was still null.
        messageText.setText("验证码已发送至" + email);
    }

    @Override
    protected void init(Context context) {
        addPanel(context, "验证邮箱");
        messageText = new TextView(context);
        messageText.setTextColor(Color.BLACK);
        panel.addView(messageText);
        verifyCode = addField(context, "验证码:", "请输入验证码", false);
        addButton(new LoginButton(context), "确定");
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    @Override
    public void onClick(View view) {
        // The email comes from the constructor, not from the form, and only the code field is
        // checked for emptiness.
        if (isFilled(verifyCode, "请输入验证码") && onVerifyListener != null) {
            onVerifyListener.onVerify(email, verifyCode.getText().toString());
        }
    }
}
