package mobi.zendanix.sdk.http;

/**
 * Turns a response body into a result object, or null when it cannot be read.
 */
public interface ResponseParser<T> {
    public T getResponse(String response);
}
