/*
 * Callback for the end of a payment, either finished or cancelled.
 */
package mobi.zendanix.sdk.game;

public interface GameSDKPaymentListener {

    /**
     * 支付完成
     */
    void onPayFinished();

    /**
     * 取消支付
     */
    void onPayCancelled();
}
