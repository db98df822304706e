package ads.webclient;

/**
 * An event waiting in the event queue: its type and body.
 */
public final class PendingItem {
    public final String type;
    public final AdJsonObject body;

    public PendingItem(String type, AdJsonObject body) {
        this.type = type;
        this.body = body;
    }
}
