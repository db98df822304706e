package ads.webclient;

/**
 * Runs work on the main thread, now or after a delay.
 */
public final class NoOpStrategy {
    private NoOpStrategy() {
    }

    public static void post(Runnable task) {
        AdUtils.post(task);
    }

    public static void schedule(Runnable task, long delayMillis) {
        AdUtils.postDelayed(task, delayMillis);
    }
}
