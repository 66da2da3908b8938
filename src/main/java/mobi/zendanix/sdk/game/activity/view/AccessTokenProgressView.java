/*
 * Shows a full-screen, dimmed overlay with a centred progress content view carrying the
 * access-token message, and hands showing and closing straight to that content view. init builds
 * the whole tree and leaves the inherited show flag false, so the overlay starts out closed.
 * Visibility changes reach the content view only through onShow and onClose.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.components.BasicWindowView;
import mobi.zendanix.sdk.components.progress.ProgressContentView;
import mobi.zendanix.sdk.components.progress.ProgressView;
import mobi.zendanix.sdk.resource.StringLoader;
import mobi.zendanix.sdk.resource.StringValue;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 获取访问令牌时的进度条
 */
public class AccessTokenProgressView extends BasicWindowView implements ProgressView {

    /**
     * 状态进度条内容控件
     */
    protected ProgressContentView progressContentView;

    public AccessTokenProgressView(Context context) {
        super(context);
    }

    public AccessTokenProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessTokenProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // 设置LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.setLayoutParams(layoutParams);
        // Alpha 50 of 255 (about 20% opaque) over dark grey dims whatever is behind while keeping
        // it visible.
        this.setBackgroundColor(Color.argb(50, 40, 40, 40));
        this.setGravity(Gravity.CENTER);
        // A clickable view consumes touch events, so taps land on the overlay and do not reach
        // views underneath while progress is showing.
        this.setClickable(true);


        progressContentView = new ProgressContentView(context);
        // The content width is fixed at 320 dip, converted to device pixels; its height follows
        // the text.
        LinearLayout.LayoutParams progressContentViewLayout = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT);
        progressContentView.setLayoutParams(progressContentViewLayout);
        progressContentView.setText(StringLoader.getString(StringValue.accessToken));
        addView(progressContentView);

        // Marks the view as not shown when construction ends, so it begins in its closed state.
        show = false;
    }

    @Override
    protected void onShow() {
        // Pure delegation: the content view runs its own show and close logic, and this class adds
        // nothing on top.
        progressContentView.show();
    }

    @Override
    protected void onClose() {
        progressContentView.close();
    }
}
