package mobi.zendanix.sdk.http;

/**
 * Receives the parsed answer of an HttpRequest on the main thread.
 */
public interface HttpCallback<T> {
    public void onSuccess(T object);

    public void onFailure(int errorCode, String errorMessage);
}
