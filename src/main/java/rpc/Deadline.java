package rpc;

/**
 * How long a call may take, in nanoseconds.
 */
public final class Deadline {
    public final long timeoutNanos;

    public Deadline(long timeoutNanos) {
        this.timeoutNanos = timeoutNanos;
    }
}
