package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import mobi.zendanix.sdk.components.button.RegisterButton;

/**
 * Account registration panel. It checks only that both fields are non-empty and hands them to
 * the listener set on it.
 */
public class RegisterView extends FormView {
    public interface OnRegisterListener {
        public void onRegister(String loginAccount, String password);
    }

    private EditText loginAccount;

    private EditText password;

    private OnRegisterListener onRegisterListener;

    public RegisterView(Activity context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        addPanel(context, "账号注册");
        loginAccount = addField(context, "用户名:", "手机号/QQ号/邮箱", false);
        password = addField(context, "密\u3000码:", "请输入密码", true);
        addButton(new RegisterButton(context), "注册");
    }

    public void setOnRegisterListener(OnRegisterListener onRegisterListener) {
        this.onRegisterListener = onRegisterListener;
    }

    /**
     * The account is checked before the password, so at most one toast shows per click.
     */
    @Override
    public void onClick(View view) {
        if (isFilled(loginAccount, "请输入帐号") && isFilled(password, "请输入密码")
                && onRegisterListener != null) {
            onRegisterListener.onRegister(loginAccount.getText().toString(),
                    password.getText().toString());
        }
    }
}
