package app.core;

/**
 * Gives a newly added listener of a state the value it missed.
 */
public final class ListenerTask implements Runnable {
    public final BaseState state;
    public final EventListener listener;
    public final Object value;
    public final int kind;

    public ListenerTask(BaseState state, EventListener listener, Object value, int kind) {
        this.state = state;
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onData(value);
    }
}
