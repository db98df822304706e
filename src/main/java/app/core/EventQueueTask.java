package app.core;

/**
 * Records a session start (kind 0, with started true) or end (kind 1) on the agent's queue.
 */
public final class EventQueueTask extends SafeRunnable {
    public final EventCollector queue;
    public final boolean started;
    public final int kind;

    public EventQueueTask(EventCollector queue, boolean started, int kind) {
        this.queue = queue;
        this.started = started;
        this.kind = kind;
    }

    @Override
    public void execute() {
        queue.lastSessionTime = System.currentTimeMillis();
        SessionTracker.getInstance().setActive(started);
    }
}
