package app.core;

/**
 * Measures the span the app spends in the foreground, in nanoseconds.
 */
public final class ForegroundSession {
    public static ForegroundSession instance;

    public Runnable task;
    public long startNanos;
    public long stopNanos;

    public long durationNanos() {
        return stopNanos - startNanos;
    }
}
