package app.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of text entries kept in preferences under "topic_operation_queue", comma-separated.
 * queue is the monitor of every read of it.
 */
public final class QueueStore {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final Executor executor;

    public QueueStore(SharedPreferences preferences, Executor executor) {
        this.preferences = preferences;
        this.executor = executor;
    }

    /** The queue as last stored. */
    public static QueueStore create(SharedPreferences preferences, Executor executor) {
        QueueStore store = new QueueStore(preferences, executor);
        synchronized (store.queue) {
            String stored = preferences.getString("topic_operation_queue", "");
            if (!TextUtils.isEmpty(stored)) {
                for (String entry : stored.split(",", -1)) {
                    if (!TextUtils.isEmpty(entry)) {
                        store.queue.add(entry);
                    }
                }
            }
        }
        return store;
    }
}
