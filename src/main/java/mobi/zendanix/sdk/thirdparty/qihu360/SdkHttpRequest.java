/*
 * Adapts HttpRequest to SdkHttpListener: one instance serves as both its parser, passing the body
 * through unchanged, and its callback, forwarding success or failure. Because a body is never
 * rejected, ERROR_RESPONSE cannot arise, so failure means the request itself failed.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

import android.content.Context;

import mobi.zendanix.sdk.game.activity.view.AccessTokenProgressView;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.http.ResponseParser;

/**
 * Posts "{}" to an app-server URL under an AccessTokenProgressView and hands the response body to
 * an SdkHttpListener (onCancelled when the request fails).
 */
class SdkHttpRequest implements ResponseParser<String>, HttpCallback<String> {
    private SdkHttpListener listener;

    private SdkHttpRequest(SdkHttpListener listener) {
        this.listener = listener;
    }

    static void post(Context context, String url, SdkHttpListener listener) {
        SdkHttpRequest request = new SdkHttpRequest(listener);
        // "{}" becomes the POST body, so each call sends an empty JSON object.
        new HttpRequest<String>(context, new AccessTokenProgressView(context), request, request)
                .execute(new String[]{url, "{}"});
    }

    @Override
    public String getResponse(String response) {
        return response;
    }

    @Override
    public void onSuccess(String response) {
        listener.onResponse(response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The code and message are dropped; the listener learns only that no answer came.
        listener.onCancelled();
    }
}
