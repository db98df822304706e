/*
 * Ranks queued runnables by the priority of the HTTP task they wrap, for use by a priority queue.
 */
package app.core;

import java.util.Comparator;

/**
 * Orders queued requests by priority, highest first (kind 0), or lowest first.
 */
public final class DelayComparator implements Comparator<Runnable> {
    public final int kind;

    public DelayComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Runnable first, Runnable second) {
        int a = priorityOf(first);
        int b = priorityOf(second);
        // For example, with priorities 5 and 2, kind 0 returns Integer.compare(2, 5) = -1, so 5
        // sorts first.
        return kind == 0 ? Integer.compare(b, a) : Integer.compare(a, b);
    }

    private static int priorityOf(Runnable runnable) {
        HttpRequestTask task = KeyedExecutor.unwrapTask(runnable);
        // Runnables that do not unwrap to a task rank as priority 0.
        return task != null ? task.priority : 0;
    }
}
