/*
 * Hands each PriorityFutureTask either to the calling thread or to the wrapped executor, and
 * reports success as a boolean.
 */
package app.core;

import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorQueue extends TaskQueue{
    public final Executor executor;

    static {
        new Timer("ExecutorQueue Global Timer", true);
    }

    public ExecutorQueue(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override public final synchronized boolean offer(PriorityFutureTask futureTask) {
        boolean offered = false;
        try {
            // Tasks still in their initial state run on the calling thread.
            boolean wasCreated;
            // The state is read under the task's own monitor to get a consistent value; any
            // non-zero state sends the task to the executor.
            synchronized (futureTask) {
                wasCreated = futureTask.state == 0;
            }
            if (wasCreated) {
                futureTask.run();
            } else {
                executor.execute(futureTask);
            }
            // If run or execute throws anything, including a rejection, this line is skipped and
            // false is returned.
            offered = true;
        } catch (Throwable exception) {
        }
        return offered;
    }
}
