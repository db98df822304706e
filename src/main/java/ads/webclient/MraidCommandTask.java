package ads.webclient;

/**
 * Tells the ad page that a bridge command finished.
 */
public final class MraidCommandTask {
    public final Object bridge;
    public final Object webView;

    public MraidCommandTask(Object bridge, Object webView) {
        this.bridge = bridge;
        this.webView = webView;
    }
}
