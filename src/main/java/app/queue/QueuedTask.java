package app.queue;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weakly held resource; once it is collected, the queue cleans up its entry under key.
 */
public final class QueuedTask extends WeakReference<Object> {
    public final Object key;

    public QueuedTask(Object key, Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}
