package time;

import java.util.concurrent.TimeUnit;

/**
 * Timeouts as the HTTP client keeps them.
 */
public final class Durations {

    private Durations() {
    }

    /**
     * The duration in milliseconds; a negative one is refused, and a non-zero one that rounds to 0
     * ms is refused too, since 0 means no timeout.
     */
    public static long check(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException("timeout too small");
        }
        return millis;
    }
}
