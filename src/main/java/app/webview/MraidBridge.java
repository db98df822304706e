package app.webview;

/**
 * The page side of the ad's MRAID bridge; counts the commands the page sent.
 */
public final class MraidBridge {
    public static int commandCount;

    private MraidBridge() {
    }
}
