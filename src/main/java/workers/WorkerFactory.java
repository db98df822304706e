package workers;

import java.util.concurrent.Executor;

/**
 * Runs each task on a new worker thread of ThreadFactories.
 */
public final class WorkerFactory implements Executor {
    @Override
    public void execute(Runnable task) {
        ThreadFactories.threadFactory.newThread(task).start();
    }
}
