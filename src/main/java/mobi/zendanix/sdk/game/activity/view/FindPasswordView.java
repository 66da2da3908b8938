/*
 * Form with one account field and a next button. A click with the field filled passes its text to
 * the listener; otherwise a toast asks for the account.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import mobi.zendanix.sdk.components.button.LoginButton;

/**
 * First step of password recovery: asks for the account and hands it to the listener.
 */
public class FindPasswordView extends FormView {
    public interface OnFindPasswordListener {
        public void onFindPassword(String loginAccount);
    }

    private EditText loginAccount;

    private OnFindPasswordListener onFindPasswordListener;

    public FindPasswordView(Activity context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        addPanel(context, "找回密码");
        loginAccount = addField(context, "用户名:", "手机号/QQ号/邮箱", false);
        addButton(new LoginButton(context), "下一步");
    }

    public void setOnFindPasswordListener(OnFindPasswordListener onFindPasswordListener) {
        this.onFindPasswordListener = onFindPasswordListener;
    }

    @Override
    public void onClick(View view) {
        // isFilled runs first, so an empty field shows its toast even when no listener is set.
        // With text entered but no listener, the click does nothing.
        if (isFilled(loginAccount, "请输入帐号") && onFindPasswordListener != null) {
            onFindPasswordListener.onFindPassword(loginAccount.getText().toString());
        }
    }
}
