/*
 * Shares one ThreadFactory whose threads are daemons named from a process-wide counter that starts
 * at worker-1, and which lower their own priority before running the task.
 */
package workers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories of the background executors: numbered daemon threads at background priority.
 */
public final class ThreadFactories {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static final ThreadFactory threadFactory = task -> {
        Thread thread = new Thread(() -> {
            // setThreadPriority changes the thread that calls it, so the call has to run inside
            // the new thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
        }, "worker-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };

    private ThreadFactories() {
    }
}
