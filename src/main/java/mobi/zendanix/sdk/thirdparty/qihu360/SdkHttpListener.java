/*
 * Callback for an HTTP request that ends either in onCancelled or in onResponse with the response
 * text.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

public interface SdkHttpListener {
    public void onCancelled();
    public void onResponse(String response);
}
