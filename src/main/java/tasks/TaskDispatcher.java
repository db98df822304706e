/*
 * Lazily creates one shared dispatcher whose single-thread executor runs the submitted Runnables
 * off the caller's thread, one at a time, in the order they were given.
 */
package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs dispatched work in order on one background thread.
 */
public final class TaskDispatcher {
    private static TaskDispatcher instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Being synchronized stops two first callers from each creating an instance and an executor.
     */
    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    public final void dispatch(Runnable task) {
        executor.execute(task);
    }
}
