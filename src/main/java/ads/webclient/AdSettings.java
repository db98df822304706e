package ads.webclient;

/**
 * Heartbeat settings from the controller: the time between two heartbeats, in milliseconds.
 */
public final class AdSettings {
    public final long intervalMillis;

    public AdSettings(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
