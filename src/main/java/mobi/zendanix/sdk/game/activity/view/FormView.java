/*
 * Builds the account forms in code. addPanel centres a titled panel in this view, then addField
 * and addButton append 280 by 35 dp rows to it. Each button reports its clicks to the form itself,
 * so a subclass's onClick handles all of its buttons. isFilled gives the shared empty-field toast.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * Base of the short account screens: builders of their panel, fields and buttons, and the
 * empty-field check.
 */
abstract class FormView extends BasicView implements View.OnClickListener {

    /**
     * Null until addPanel runs, so a subclass's init must call addPanel before adding any rows.
     */
    protected LinearLayout panel;

    FormView(Context context) {
        super(context);
    }

    /**
     * A 320 dp white panel headed by the title, as in LoginView, but only as tall as its rows.
     */
    protected void addPanel(Context context, String title) {
        setGravity(Gravity.CENTER);
        panel = new LinearLayout(context);
        panel.setLayoutParams(new LayoutParams(
                MetricUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT));
        // A nine-patch background stretches to whatever height the rows give the panel.
        panel.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // 5 dp above the title and 15 dp below the last row.
        panel.setPadding(0, MetricUtil.getDip(context, 5), 0, MetricUtil.getDip(context, 15));
        addView(panel);

        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(0xffff6600);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleText.setGravity(Gravity.CENTER);
        panel.addView(titleText);
    }

    /**
     * A labelled field built as in LoginView: the label and the input share one frame.
     */
    protected EditText addField(Context context, String label, String hint, boolean password) {
        FrameLayout fieldLayout = new FrameLayout(context);
        fieldLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        // A field sits 5 dp below the row before it; a button sits 10 dp below.
        fieldLayout.setLayoutParams(rowLayoutParams(context, 5));
        panel.addView(fieldLayout);

        TextView labelText = new TextView(context);
        labelText.setPadding(MetricUtil.getDip(context, 10), 0, 0, 0);
        labelText.setText(label);
        labelText.setGravity(Gravity.CENTER_VERTICAL);
        labelText.setTextColor(Color.BLACK);
        fieldLayout.addView(labelText);

        EditText field = new EditText(context);
        // The label and the input overlap in the frame. The 65 dp left padding keeps typed text
        // and the hint clear of the label, and the transparent background lets the frame's
        // drawable show through.
        field.setPadding(MetricUtil.getDip(context, 65), 0, 0, 0);
        field.setBackgroundColor(Color.TRANSPARENT);
        // Password fields mask their text; other fields take plain text.
        field.setInputType(password
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        field.setHint(hint);
        fieldLayout.addView(field);
        return field;
    }

    protected Button addButton(Button button, String text) {
        button.setLayoutParams(rowLayoutParams(button.getContext(), 10));
        button.setText(text);
        // Every button shares this form as its listener, so subclasses tell buttons apart by the
        // clicked view.
        button.setOnClickListener(this);
        panel.addView(button);
        return button;
    }

    /**
     * Fields and buttons are 280x35 dp.
     */
    private LinearLayout.LayoutParams rowLayoutParams(Context context, int topMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                MetricUtil.getDip(context, 280), MetricUtil.getDip(context, 35));
        layoutParams.setMargins(0, MetricUtil.getDip(context, topMargin), 0, 0);
        return layoutParams;
    }

    /**
     * Shows the toast when the field is empty.
     */
    protected boolean isFilled(EditText field, String toast) {
        // Returns false after showing the toast, so callers can chain checks with && and stop at
        // the first empty field.
        if (StringUtil.isEmpty(field.getText().toString())) {
            Toast.makeText(getContext(), toast, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
