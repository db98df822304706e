package app.core;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A source of values with listeners. Work posted by any state runs in order on one background
 * thread, and the listener set is only touched there.
 */
public class BaseState {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final LinkedHashSet<EventListener> listeners = new LinkedHashSet<>();

    public void addListener(EventListener listener) {
        if (listener != null) {
            post(() -> listeners.add(listener));
        }
    }

    /**
     * Registers the listener like addListener; subclasses then publish their current value to it.
     */
    public void start(EventListener listener) {
        addListener(listener);
    }

    /** Hands the event to the analytics pipeline. */
    public final void dispatch(Event event) {
        Dispatcher.getInstance().post(event);
    }

    public final void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
