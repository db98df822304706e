/*
 * On rejection, discards the runnable, clears the KeyedExecutor's records of the underlying
 * request task, and runs a DispatchTask built with 12 for it on the rejecting thread.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedTaskHandler extends ThreadPoolExecutor.DiscardPolicy {
    public final KeyedExecutor manager;
    public RejectedTaskHandler(KeyedExecutor manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        super.rejectedExecution(runnable, executor);
        HttpRequestTask task = KeyedExecutor.unwrapTask(runnable);
        // Runnables that do not wrap an HttpRequestTask are simply discarded.
        if (task == null) {
            return;
        }
        synchronized (manager.keyToTasks) {
            manager.keyToTasks.remove(task);
        }
        manager.removeTask(task);
        DispatchTask dispatchTask =
                new DispatchTask(12, this, task);
        dispatchTask.run();
    }
}
