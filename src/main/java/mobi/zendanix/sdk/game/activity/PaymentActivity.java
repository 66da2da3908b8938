/*
 * Shows the order from the PaymentInfo in the intent and lets the player pick one of its
 * comma-separated pay ways. On the pay button it posts the order as JSON to the payment server.
 * The activity parses and receives the reply itself. Every way out of the screen passes through
 * finish, and the notified flag lets only the first result reach GameSDK.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.http.ResponseParser;
import mobi.zendanix.sdk.util.MetricUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面：显示订单和支付方式，立即支付时向支付服务器下单。结果只通知 GameSDK 一次：
 * 支付成功为 notifyPaymentFinish，其余（失败、返回、关闭）为 notifyPaymentCancelled。
 */
public class PaymentActivity extends Activity implements View.OnClickListener,
        ResponseParser<JSONObject>, HttpCallback<JSONObject> {
    private PaymentInfo paymentInfo;

    private String deviceDetails;

    /**
     * Kept so that onClick can map the checked button back to its pay way name.
     */
    private String[] payways;

    private RadioGroup paywayGroup;

    /**
     * Whether GameSDK has been told the result of this screen.
     */
    private boolean notified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a PaymentInfo under payment_info, because both onCreate and
        // onClick read it.
        paymentInfo = (PaymentInfo) getIntent().getSerializableExtra("payment_info");
        deviceDetails = getIntent().getStringExtra("device_details");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = MetricUtil.getDip(this, 10);
        layout.setPadding(padding, padding, padding, padding);
        addText(layout, "游戏：" + paymentInfo.getGameName());
        addText(layout, "金额：" + paymentInfo.getRequestAmount() + "元");
        // The coins shown are amount times ratio: an amount of 6 at a ratio of 10 shows 60,
        // followed by the coin name.
        addText(layout, "获得：" + paymentInfo.getRequestAmount() * paymentInfo.getRatio()
                + paymentInfo.getCoinName());
        addText(layout, paymentInfo.getNotice());
        addText(layout, paymentInfo.getDescription());

        // One button a pay way; button i has the id i + 1.
        paywayGroup = new RadioGroup(this);
        // An empty pay way string still gives one button with empty text, because split returns a
        // single empty element.
        payways = paymentInfo.getPayways().split(",");
        for (int i = 0; i < payways.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(payways[i]);
            paywayGroup.addView(button);
        }
        // The first pay way starts checked, so onClick finds a checked id without the player
        // choosing one.
        paywayGroup.check(1);
        layout.addView(paywayGroup);

        Button payButton = new Button(this);
        payButton.setText("立即支付");
        payButton.setOnClickListener(this);
        layout.addView(payButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    private void addText(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
    }

    @Override
    public void onClick(View view) {
        PaymentInfo info = paymentInfo;
        try {
            JSONObject order = new JSONObject();
            order.put("login_account", info.getUserInfo().getLoginAccount());
            order.put("device_id", info.getDeviceId());
            order.put("package_id", info.getPackageId());
            order.put("game_id", info.getGameId());
            order.put("server_id", info.getServerId());
            order.put("cp_order_id", info.getCpOrderId());
            order.put("amount", info.getRequestAmount());
            order.put("ratio", info.getRatio());
            order.put("coin_name", info.getCoinName());
            // Turns the checked id back into an array index: id 2 reads payways[1].
            order.put("payway", payways[paywayGroup.getCheckedRadioButtonId() - 1]);
            order.put("cp_id", info.getCpId_new());
            order.put("platform", info.getPlatform_new());
            order.put("game_version", info.getGameVersion_new());
            order.put("channel", info.getChannel_new());
            order.put("sub_channel", info.getSubChannel_new());
            order.put("sdk_version", info.getSdkVersion_new());
            order.put("cp_ext", info.getCpExt_new());
            order.put("goods_description", info.getGoodsDescription_new());
            order.put("device_details", deviceDetails);
            // The activity is handed in as both parser and callback, so getResponse turns the
            // reply into JSON and then onSuccess or onFailure runs. The server address gets a
            // trailing slash, and the order JSON goes as the second argument.
            new HttpRequest<>(this, null, this, this)
                    .execute(new String[]{Constants.paymentUrl + "/", order.toString()});
        } catch (JSONException ex) {
            // A JSON error here is only logged: nothing is sent and the screen stays open.
            DebugSetting.toLog(ex.toString());
        }
    }

    @Override
    public JSONObject getResponse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException ex) {
            // Null when the reply is not a JSON object.
            return null;
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        String message = result.optString("message");
        if (!StringUtil.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // Only result 1 counts as paid, and optInt gives 0 when the field is missing, which counts
        // as cancelled. Because the result is sent before finish, the cancel that finish sends
        // does nothing.
        notifyResult(result.optInt("result") == 1);
        finish();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A failed request ends as cancelled through finish.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Back and every other way of finishing without a paid answer end as cancelled.
     */
    @Override
    public void finish() {
        // After a paid result this call does nothing, because notified is already set.
        notifyResult(false);
        super.finish();
    }

    private void notifyResult(boolean paid) {
        // Stops a second notice, e.g. when finish runs after onSuccess has already reported the
        // payment.
        if (notified) {
            return;
        }
        notified = true;
        if (paid) {
            GameSDK.getInstance().notifyPaymentFinish();
        } else {
            GameSDK.getInstance().notifyPaymentCancelled();
        }
    }
}
