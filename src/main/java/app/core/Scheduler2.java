package app.core;

/**
 * Passes the events scheduled on it to the analytics pipeline.
 */
public final class Scheduler2 {
    public void schedule(Event event) {
        Dispatcher.getInstance().post(event);
    }
}
