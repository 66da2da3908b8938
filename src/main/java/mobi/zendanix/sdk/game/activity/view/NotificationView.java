/*
 * Shows a white, full-size vertical panel with a centred title and message, both fixed when the
 * view is built. The text comes only from the three-argument constructor. The other constructors
 * leave both fields null, so their TextViews show nothing. Each constructor calls init last, after
 * any fields are set.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.util.MetricUtil;

public class NotificationView extends LinearLayout {
    /**
     * Read only by init; changing these after construction does not update the displayed text.
     */
    String tittle;
    String msg;
    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationView(Context context) {
        super(context);
        init(context);
    }

    public NotificationView(Context context,String tittle,String msg) {
        super(context);
        this.tittle = tittle;
        this.msg = msg;
        // The fields must be assigned before this call, because init copies them into the
        // TextViews once.
        init(context);
    }


    private void init(Context context){
        int margin = MetricUtil.getDip(context, 5);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        setLayoutParams(lp);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);


        TextView txtTittle = new TextView(context);
        LayoutParams txtTittleLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT

        );
        txtTittle.setLayoutParams(txtTittleLp);
        txtTittle.setText(tittle);
        txtTittle.setTextColor(Color.BLACK);
        // setTextSize without a unit uses scaled pixels, unlike the explicit dip sizes used in the
        // login form.
        txtTittle.setTextSize(16);
        addView(txtTittle);

        TextView txtMsg = new TextView(context);
        LayoutParams txtMsgLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT

        );
        // The message gets 2 x 5 = 10 dip of margin on every side.
        txtMsgLp.setMargins(2*margin,2*margin,2*margin,2*margin);
        txtMsg.setLayoutParams(txtMsgLp);
        txtMsg.setText(msg);
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setTextSize(12);
        addView(txtMsg);
    }
}
