/*
 * Runs one POST through NetWorkUtil.doPost on a background thread, with the optional progress view
 * shown before and closed after. Back on the main thread the body takes one of three paths: no
 * body becomes ERROR_NETWORK, a body the parser turns into null becomes ERROR_RESPONSE, and
 * anything else goes to onSuccess.
 */
package mobi.zendanix.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import mobi.zendanix.sdk.components.progress.ProgressView;

/**
 * POSTs {url, body} in the background while the progress view shows, then hands the parsed answer
 * to the callback on the main thread.
 */
public class HttpRequest<T> extends AsyncTask<String, Void, String> {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_RESPONSE = -2;

    private Context context;
    private ProgressView progressView;
    private ResponseParser<T> parser;
    private HttpCallback<T> callback;

    public HttpRequest(Context context, ProgressView progressView, ResponseParser<T> parser,
                       HttpCallback<T> callback) {
        this.context = context;
        this.progressView = progressView;
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // execute must be given at least two strings: the URL first, then the body.
        return NetWorkUtil.doPost(context, params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String response) {
        if (progressView != null) {
            progressView.close();
        }
        if (response == null) {
            callback.onFailure(ERROR_NETWORK, "网络连接失败，请稍后再试");
            return;
        }
        // Parsing runs on the main thread, after the progress view has closed.
        T result = parser.getResponse(response);
        if (result == null) {
            callback.onFailure(ERROR_RESPONSE, "服务器返回数据错误");
        } else {
            callback.onSuccess(result);
        }
    }
}
