/*
 * Runs request tasks on a PriorityThreadPool and records which key each task was queued under.
 * addTask puts a task in its key's bucket and in taskToKey before submitting it. removeTask undoes
 * both and deletes a bucket once it is empty. Rejected submissions go to RejectedTaskHandler,
 * which uses unwrapTask and removeTask to clear that bookkeeping.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class KeyedExecutor {
    public final BucketStore keyedQueue = new BucketStore();
    public final HashMap taskToKey = new HashMap();
    public final HashMap keyToTasks = new HashMap();

    public final PriorityThreadPool executor;
    public KeyedExecutor(TimeUnit timeUnit, PriorityBlockingQueue blockingQueue) {
        PriorityThreadPool threadPoolExecutor =
                new PriorityThreadPool(this, timeUnit, blockingQueue);
        executor= threadPoolExecutor;
        executor.setRejectedExecutionHandler(
                new RejectedTaskHandler(this));
        executor.setThreadFactory(new HttpThreadFactory());
    }

    public final void removeTask(HttpRequestTask task) {
        synchronized (this) {
            // If the task was never added or was already removed, key is null and only the
            // taskToKey removal runs.
            Object key = taskToKey.get(task);

            synchronized (this) {
                if (key != null) {
                    List list = keyedQueue.getTasksForKey(key, false);
                    if (list != null) {
                        list.remove(task);
                        // Empty buckets are deleted so that keys with no pending tasks do not
                        // linger.
                        if (list.size() == 0) {
                            ((Map) keyedQueue.buckets).remove(key);
                        }
                    }
                }
                taskToKey.remove(task);
            }
        }
    }

    /**
     * Returns null for any other runnable type, or when the wrapped reference yields null.
     */
    public static HttpRequestTask unwrapTask(Runnable runnable) {
        HttpRequestTask task = null;
        if (runnable instanceof WrappedTask) {
            task = (HttpRequestTask) ((WrappedTask) runnable).runnableRef.get();
        } else if (runnable instanceof HttpRequestTask) {
            task = (HttpRequestTask) runnable;
        }
        return task;
    }

    public final void addTask(TaskKey context, KeyedRequest request) {
        synchronized (this) {
            // null keys are never added to the map
            if (context == null) {
                return;
            }

            synchronized (this) {
                // The bookkeeping is done before submit so that a rejection raised during submit
                // finds the task to remove.
                keyedQueue.getTasksForKey(context, true).add(request);
                taskToKey.put(request, context);
            }
            executor.submit(request);
        }
    }
}
