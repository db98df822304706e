package config;

/**
 * Defaults of the ad controller's timers.
 */
public final class Defaults {
    /** Expiry of a timer that was never started: already passed. */
    public static long defaultExpiresAt = 0L;

    /** The shared instance. */
    public static final Defaults value = new Defaults();

    private Defaults() {
    }
}
