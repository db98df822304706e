package app.core;

/**
 * A lifecycle state reported by a receiver (1: foreground).
 */
public final class ReceiverHolder {
    public final int state;

    public ReceiverHolder(int state) {
        this.state = state;
    }
}
