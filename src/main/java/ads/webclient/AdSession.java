package ads.webclient;

/**
 * A banner ad view's session: its id, its ad type, the container it shows in, and the listener
 * told about it. callback runs when the view is destroyed.
 */
public final class AdSession {
    public final String id;
    public final String type;
    public AdContainer container;
    public AdEventListener listener;
    public ViewDestroyedHandler callback;
    public boolean clickable = true;

    public AdSession(String id, String type, AdEventListener listener) {
        this.id = id;
        this.type = type;
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }
}
