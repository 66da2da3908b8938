/*
 * New-password form with two masked fields and a confirm button. A click passes the password to
 * the listener only when the first field is filled and both fields hold the same text.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import mobi.zendanix.sdk.components.button.LoginButton;

/**
 * Asks for the new password twice and hands it to the listener when both match.
 */
public class ModifyPasswordView extends FormView {
    public interface OnModifyPasswordListener {
        public void onModifyPassword(String password);
    }

    private EditText password;

    private EditText confirmPassword;

    private OnModifyPasswordListener onModifyPasswordListener;

    public ModifyPasswordView(Activity context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        addPanel(context, "修改密码");
        password = addField(context, "新密码:", "请输入新密码", true);
        // The full-width space widens the two-character label to match the three-character label
        // above it.
        confirmPassword = addField(context, "确\u3000认:", "请再次输入密码", true);
        addButton(new LoginButton(context), "确定");
    }

    public void setOnModifyPasswordListener(OnModifyPasswordListener onModifyPasswordListener) {
        this.onModifyPasswordListener = onModifyPasswordListener;
    }

    @Override
    public void onClick(View view) {
        // Only the first field is checked for emptiness, so an empty confirmation fails the match
        // below: "abc" against "" shows the mismatch toast.
        if (!isFilled(password, "请输入密码")) {
            return;
        }
        String newPassword = password.getText().toString();
        if (!newPassword.equals(confirmPassword.getText().toString())) {
            Toast.makeText(getContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
        } else if (onModifyPasswordListener != null) {
            onModifyPasswordListener.onModifyPassword(newPassword);
        }
    }
}
