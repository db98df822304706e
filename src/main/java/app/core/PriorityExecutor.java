package app.core;

/**
 * Hands a PriorityFutureTask's run to its queue; a task the queue refuses runs on the calling
 * thread.
 */
public class PriorityExecutor {
    /** The runnable of a task that runs inline at once. */
    public static final Runnable NO_OP = () -> {
    };

    public final TaskQueue queue;

    public PriorityExecutor(TaskQueue queue) {
        this.queue = queue;
    }

    public boolean tryStart(PriorityFutureTask task) {
        return queue.offer(task);
    }

    /** Called from the task's own run (state 2), so this runs the task's work directly. */
    public void handleRejected(PriorityFutureTask task) {
        task.run();
    }
}
