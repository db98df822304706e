package app.remoteconfig;

/**
 * Told when remote config values have changed and been activated.
 */
public interface RealtimeListener {
    void onConfigUpdated();
}
