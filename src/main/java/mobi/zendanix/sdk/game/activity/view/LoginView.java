/*
 * Builds a fixed-size login form with several parts: account and password fields prefilled from
 * the values GameSDK has saved, register and login buttons, an underlined forgotten-password link,
 * an official-account line, and a notice area filled from HTML. The view does no network work
 * itself. onClick is the single click handler for all three clickable controls. It checks the
 * input and forwards to whichever of three listener interfaces the host registered, and skips any
 * that is null. The host reads the entered text through getLoginAccount and getPassword, and sets
 * the notice through the constructor or addServiceToView once init has built the widgets.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.components.button.RegisterButton;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;
import mobi.zendanix.sdk.util.StringUtil;

public class LoginView extends BasicView implements View.OnClickListener {
    /**
     * Receives the raw account and password text, and only after both pass StringUtil.isEmpty; no
     * trimming is done first.
     */
    public interface OnLoginListener {
        public void onLogin(String loginAccount, String password);
    }

    /**
     * Called with no arguments when the register button is tapped; the host decides what comes
     * next.
     */
    public interface OnRegisterListener {
        public void onRegister();
    }


    /**
     * Called when the underlined forgotten-password text is tapped.
     */
    public interface OnForgetPasswordListener {
        public void onForgetPassword();
    }

    /**
     * Account input; its text is read fresh on each login tap rather than cached.
     */
    private EditText loginAccount;

    private EditText password;

    private TextView findPSW;

    private Button loginButton;

    private Button registerButton;

    /**
     * Each listener field stays null until its setter is called. onClick checks for null before
     * every call, so a tap on a control with no listener does nothing.
     */
    private OnLoginListener onLoginListener;

    private OnRegisterListener onRegisterListener;

    private OnForgetPasswordListener onForgetPasswordListener;

    /**
     * Notice area at the bottom of the form; it stays empty unless addServiceToView is called.
     */
    private TextView serviceText;

    public LoginView(Activity context) {
        super(context);
    }

    public LoginView(Activity context, String notice) {
        super(context);
        // addServiceToView dereferences serviceText, which only init creates, so this constructor
        // works only if init has already run by this line.
        addServiceToView(notice);
    }

    public LoginView(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // 设置LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The root wraps its content, so the 330x270 dip outer frame decides the final size.
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);

        LinearLayout backgroundLayout = new LinearLayout(context);
        LinearLayout.LayoutParams backgroundLayoutParams = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 330), MetricUtil.getDip(context, 270)
        );
        backgroundLayout.setLayoutParams(backgroundLayoutParams);
        // This light grey frame is 10 dip larger than the 320x260 inner panel in each direction
        // (330-320 = 270-260 = 10). Centre gravity splits that into 5 dip per side, which shows as
        // a border.
        backgroundLayout.setBackgroundColor(0xffefefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        addView(backgroundLayout);


        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 320), MetricUtil.getDip(context, 260)
        );
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundColor(Color.WHITE);
        backgroundLayout.addView(mainLayout);


        // One 5 dip spacing, converted to pixels once, is reused for the text margins and the
        // notice padding so they all stay equal.
        int margin = MetricUtil.getDip(context, 5);

        LinearLayout tittleLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        tittleLayout.setLayoutParams(tittleLayoutParams);
        tittleLayout.setOrientation(LinearLayout.HORIZONTAL);
        tittleLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(tittleLayout);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo.png"));
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 60), MetricUtil.getDip(context, 30)
        );
        imageView.setLayoutParams(imageLayout);
        tittleLayout.addView(imageView);

        TextView tittleText = new TextView(context);
        RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        tittleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tittleText.setLayoutParams(tittleTextParams);
        tittleText.setText("账号登录");
        tittleText.setTextColor(0xffff6600);
        tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tittleLayout.addView(tittleText);

        // Each input is a FrameLayout that stacks a label and a transparent EditText over one
        // nine-patch field background.
        FrameLayout loginAccountLayout = new FrameLayout(context);


        loginAccountLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35)
        );

        loginAccountLayoutParams.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
        loginAccountLayout.setLayoutParams(loginAccountLayoutParams);
        mainLayout.addView(loginAccountLayout);

        TextView loginAccountLabel = new TextView(context);
        loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loginAccountLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
        loginAccountLabel.setText("用户名:");
        loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
        loginAccountLabel.setTextColor(Color.BLACK);
        loginAccountLayout.addView(loginAccountLabel);

        loginAccount = new EditText(context);
        loginAccount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A left padding of 65 dip starts the typed text after the label, which is drawn in the
        // same frame at 10 dip, so the two do not overlap.
        loginAccount.setPadding(MetricUtil.getDip(context, 65), 0, 0, 0);
        loginAccount.setBackgroundColor(Color.TRANSPARENT);
        loginAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        // The keyboard's Next action moves focus on to the password field.
        loginAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        loginAccount.setHint("手机号/QQ号/邮箱");

        // Prefills the account GameSDK kept. When StringUtil.isEmpty reports it empty, the field
        // is left blank and the hint shows.
        String lastAccount = GameSDK.getInstance().getSavedLoginAccount();
        if (!StringUtil.isEmpty(lastAccount)) {
            loginAccount.setText(lastAccount);
        }
        loginAccountLayout.addView(loginAccount);

        FrameLayout passwordLayout = new FrameLayout(context);
        passwordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35)
        );

        passwordLayoutParams.setMargins(0, MetricUtil.getDip(context, 5), 0, 0);
        passwordLayout.setLayoutParams(passwordLayoutParams);
        mainLayout.addView(passwordLayout);

        TextView passwordLabel = new TextView(context);
        passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        passwordLabel.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
        passwordLabel.setText("密\u3000码:");
        passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
        passwordLabel.setTextColor(Color.BLACK);
        passwordLayout.addView(passwordLabel);

        password = new EditText(context);
        password.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        password.setPadding(MetricUtil.getDip(context, 65), 0, 0, 0);
        password.setBackgroundColor(Color.TRANSPARENT);
        // The password variation masks typed characters, and it takes effect only combined with
        // TYPE_CLASS_TEXT.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // No editor-action listener is set here, so the keyboard's Done only ends input; login
        // starts only from the login button.
        password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password.setHint("请输入密码");
        // The saved password is prefilled the same way as the account, so a returning user can
        // submit without typing.
        String lastPassword = GameSDK.getInstance().getSavedPassword();
        if (!StringUtil.isEmpty(lastPassword)) {
            password.setText(lastPassword);
        }
        passwordLayout.addView(password);

        RelativeLayout buttonLayout = new RelativeLayout(context);
        // Button row: 280 dip wide, holding two 135 dip buttons, each with a 5 dip inner margin.
        // 135+5+5+135 = 280, so the pair fills the row exactly with a 10 dip gap between them.
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
        buttonLayoutParam.setMargins(0, MetricUtil.getDip(context, 10), 0, 0);
        buttonLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayout.setLayoutParams(buttonLayoutParam);
        mainLayout.addView(buttonLayout);

        /*** 注册按钮 */
        registerButton = new RegisterButton(context);
        RelativeLayout.LayoutParams registerLayoutParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 135),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        registerLayoutParams.setMargins(0, 0, MetricUtil.getDip(context, 5), 0);
        // The register button is pinned to the left edge and the login button to the right, and
        // the inner margins keep them apart.
        registerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        registerButton.setLayoutParams(registerLayoutParams);
        registerButton.setTextColor(Color.WHITE);
        // Both buttons and the forgotten-password text share this view's onClick, which tells them
        // apart by reference.
        registerButton.setOnClickListener(this);
        buttonLayout.addView(registerButton);

        /*** 登录按钮 */
        loginButton = new LoginButton(context);
        RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 135),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        loginLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
        loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        loginButton.setLayoutParams(loginLayoutParams);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setOnClickListener(this);
        buttonLayout.addView(loginButton);

        // This row holds the 180 dip official-account cell and the 100 dip forgotten-password
        // cell, 280 dip in total to match the fields above.
        LinearLayout findPSWLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 280),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        findPSWLayout.setOrientation(LinearLayout.HORIZONTAL);
        findPSWLayout.setLayoutParams(findPSWLayoutParams);
        mainLayout.addView(findPSWLayout);


        LinearLayout wechatLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams wechatLayoutParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 180),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        wechatLayout.setOrientation(LinearLayout.HORIZONTAL);
        wechatLayout.setLayoutParams(wechatLayoutParams);
        findPSWLayout.addView(wechatLayout);

        TextView wechatTip = new TextView(context);
        LinearLayout.LayoutParams wechatTipLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        wechatTipLayoutParams.setMargins(0, margin, 0, margin);
        wechatTip.setLayoutParams(wechatTipLayoutParams);
        wechatTip.setText("微信公众账号:");
        wechatTip.setTextColor(Color.BLACK);
        wechatTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        wechatLayout.addView(wechatTip);

        TextView wechatId = new TextView(context);
        LinearLayout.LayoutParams wechatIdLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        wechatIdLayoutParams.setMargins(0, margin, 0, margin);
        wechatId.setLayoutParams(wechatIdLayoutParams);
        wechatId.setText("sample_official");
        wechatId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        wechatId.setTextColor(Color.argb(255, 255, 123, 0));
        wechatLayout.addView(wechatId);


        LinearLayout findPSWTextLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams findPSWTextLayoutParams = new RelativeLayout.LayoutParams(
                MetricUtil.getDip(context, 100),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        findPSWTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Right gravity pushes the link to the far edge of its 100 dip cell, in line with the
        // right edge of the login button.
        findPSWTextLayout.setGravity(Gravity.RIGHT);
        findPSWTextLayout.setLayoutParams(findPSWTextLayoutParams);
        findPSWLayout.addView(findPSWTextLayout);

        findPSW = new TextView(context);
        LinearLayout.LayoutParams findPSWParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        findPSWParams.setMargins(0, margin, 0, margin);
        findPSW.setLayoutParams(findPSWParams);
        findPSW.setText("找回密码");
        findPSW.setTextColor(0xff999999);
        findPSW.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Underlined so the grey text reads as a tappable link.
        findPSW.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findPSW.setOnClickListener(this);
        findPSWTextLayout.addView(findPSW);

        // Notice area, 280 dip wide, with 5 dip padding on a grey background; its text arrives
        // later through addServiceToView.
        serviceText = new TextView(context);
        LinearLayout.LayoutParams serviceTextParams = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        serviceTextParams.setMargins(margin, 0, margin, margin);
        serviceText.setLayoutParams(serviceTextParams);
        serviceText.setPadding(margin, margin, margin, margin);
        serviceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        serviceText.setGravity(Gravity.CENTER);
        serviceText.setTextColor(0xff999999);
        serviceText.setGravity(Gravity.CENTER_VERTICAL);
        serviceText.setBackgroundColor(0xffebebeb);
        mainLayout.addView(serviceText);
    }

    public void addServiceToView(String notice) {
        // Html.fromHtml turns simple markup in the notice into styled text. serviceText must
        // already exist, which means init must have run.
        serviceText.setText(Html.fromHtml(notice));
    }

    public String getLoginAccount() {
        // Returns the field text as typed, without trimming; an empty field gives an empty string.
        return loginAccount.getText().toString();
    }

    public String getPassword() {
        return password.getText().toString();
    }

    /**
     * Replaces any earlier listener; passing null turns register taps into no-ops.
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public void setOnRegisterListener(OnRegisterListener onRegisterListener) {
        this.onRegisterListener = onRegisterListener;
    }

    public void setOnForgetPasswordListener(OnForgetPasswordListener onForgetPasswordListener) {
        this.onForgetPasswordListener = onForgetPasswordListener;
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view by identity with the three stored controls; clicks from any
        // other view are ignored.
        if (view == registerButton) {
            if (onRegisterListener != null) {
                onRegisterListener.onRegister();
            }
        } else if (view == loginButton) {
            String loginAccount = getLoginAccount();
            String password = getPassword();

            // The account is checked before the password, so with both empty only the account
            // toast appears. The listener fires only when both checks pass.
            if (StringUtil.isEmpty(loginAccount)) {
                Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
            } else if (StringUtil.isEmpty(password)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
            } else if (onLoginListener != null) {
                onLoginListener.onLogin(loginAccount, password);
            }
        } else if (view == findPSW) {
            if (onForgetPasswordListener != null) {
                onForgetPasswordListener.onForgetPassword();
            }
        }
    }
}
