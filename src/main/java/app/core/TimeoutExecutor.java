/*
 * Keyed executor that measures time in milliseconds and orders waiting tasks by delay in a
 * priority queue.
 */
package app.core;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TimeoutExecutor extends KeyedExecutor {
    /**
     * Shared instance; nothing in this class assigns it.
     */
    public static TimeoutExecutor instance;

    public TimeoutExecutor() {
        // 11 is only the queue's starting capacity; the queue grows as needed.
        super(TimeUnit.MILLISECONDS, new PriorityBlockingQueue(11, new DelayComparator(0)));
    }
}
