package app.queue;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * Resources held weakly by key; entries whose resource was collected are removed by cleanup,
 * which a background task runs for each reference the queue hands back.
 */
public final class BlockingTaskQueue {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Map<Object, QueuedTask> active = new HashMap<>();

    public synchronized void put(Object key, Object resource) {
        active.put(key, new QueuedTask(key, resource, referenceQueue));
    }

    public synchronized void cleanup(QueuedTask task) {
        if (active.get(task.key) == task) {
            active.remove(task.key);
        }
    }
}
