package app.core;

/**
 * Hands value to every listener of source (kind tells the callers apart).
 */
public final class NotifyTask implements Runnable {
    public final BaseState source;
    public final Object value;
    public final int kind;

    public NotifyTask(BaseState source, Object value, int kind) {
        this.source = source;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (EventListener listener : source.listeners) {
            listener.onData(value);
        }
    }
}
