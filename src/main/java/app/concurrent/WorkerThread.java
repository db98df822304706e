package app.concurrent;

/**
 * A thread that runs one task at the given thread priority (1 lowest, 10 highest).
 */
public final class WorkerThread extends Thread {
    public WorkerThread(Runnable task, int priority) {
        super(task);
        setPriority(priority);
    }
}
