package events;

/**
 * A tracking event; its text (toString) is what is queued.
 */
public final class TrackingEvent {
    public final String payload;

    public TrackingEvent(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return payload;
    }
}
