/*
 * Progress view for login: the inherited init runs first, then the text is set to the login string
 * from StringLoader.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;

import mobi.zendanix.sdk.resource.StringLoader;
import mobi.zendanix.sdk.resource.StringValue;

/**
 * 登录时的进度条
 */
public class LoginProgressView extends AccessTokenProgressView {

    public LoginProgressView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        progressContentView.setText(StringLoader.getString(StringValue.login));
    }
}
