package rpcstub;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An executor whose tasks run only on the thread that calls waitAndDrain.
 */
public final class ThreadlessExecutor implements Executor {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile boolean shutdown;

    /** Waits for one task, then runs it and every other queued task. */
    public void waitAndDrain() throws InterruptedException {
        Runnable task = queue.take();
        while (task != null) {
            task.run();
            task = queue.poll();
        }
    }

    public void shutdown() {
        shutdown = true;
    }

    @Override
    public void execute(Runnable task) {
        if (shutdown) {
            task.run();
        } else {
            queue.add(task);
        }
    }
}
