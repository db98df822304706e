package ads.webclient;

/**
 * A banner ad view's click target: listener is told when the view is clicked.
 */
public final class DownloadClickListener {
    /** Receives the clicks of an ad view. */
    public interface Listener {
        void onClicked(DownloadClickListener view);
    }

    public final String id;
    public Listener listener;

    public DownloadClickListener(String id, Listener listener) {
        this.id = id;
        this.listener = listener;
    }
}
