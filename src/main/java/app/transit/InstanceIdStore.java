/*
 * Holds the queue of stored entries and reads its head as a DownloadCallback pair; the queue is
 * attached after construction, so store must be set before getToken runs.
 */
package app.transit;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import app.task.QueueStore;

public final class InstanceIdStore {
    public static WeakReference cachedInstance = null;
    public final Executor executor;
    public QueueStore store;

    public InstanceIdStore(SharedPreferences sharedPreferences, ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
    }

    // Peeks the head of the queue, an entry of the form "first!second"
    public final synchronized DownloadCallback getToken() {
        QueueStore store = this.store;
        String entry;
        // ArrayDeque has no internal locking, so the peek is guarded by the deque's own monitor.
        synchronized ((ArrayDeque) store.queue) {
            entry = (String) ((ArrayDeque) store.queue).peek();
        }
        Pattern pattern = DownloadCallback.NAME_PATTERN;
        if (!TextUtils.isEmpty(entry)) {
            // A limit of -1 keeps trailing empty parts: "abc!" gives a callback with an empty
            // second field, while "abc" or "a!b!c" return null.
            String[] parts = entry.split("!", -1);
            if (parts.length == 2) {
                return new DownloadCallback(parts[0], parts[1]);
            }
        }
        return null;
    }
}
