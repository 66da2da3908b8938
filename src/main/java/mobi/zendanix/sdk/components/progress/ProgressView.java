package mobi.zendanix.sdk.components.progress;

/**
 * What an HttpRequest shows while it runs and closes after.
 */
public interface ProgressView {
    public void show();

    public void close();
}
