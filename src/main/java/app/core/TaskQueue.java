package app.core;

/**
 * Takes tasks handed off by a PriorityFutureTask.
 */
public abstract class TaskQueue {
    public abstract boolean offer(PriorityFutureTask task);
}
