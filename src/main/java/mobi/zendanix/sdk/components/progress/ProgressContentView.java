/*
 * Builds a horizontal white box holding a 30 dp spinner and a text line whose content setText
 * replaces. The views are built once in the constructor, and show and close only switch the box's
 * visibility.
 */
package mobi.zendanix.sdk.components.progress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * White box with a spinning progress bar and a line of text beside it.
 */
public class ProgressContentView extends LinearLayout {

    private TextView textView;

    public ProgressContentView(Context context) {
        super(context);
        // This one 15 dp value pads all four sides of the box and also sets the gap between the
        // spinner and the text.
        int padding = MetricUtil.getDip(context, 15);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(
                MetricUtil.getDip(context, 30), MetricUtil.getDip(context, 30)));
        addView(progressBar);

        textView = new TextView(context);
        LayoutParams textLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(padding, 0, 0, 0);
        textView.setLayoutParams(textLayoutParams);
        textView.setTextColor(Color.BLACK);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void close() {
        // GONE rather than INVISIBLE, so the hidden box takes no room in its parent's layout.
        setVisibility(GONE);
    }
}
