package jobs;

import java.util.HashMap;

import transport.UploadRequest;

/**
 * Keeps the next upload attempt of each destination until the upload job runs it.
 */
public final class RetryScheduler implements WorkScheduler {
    public final HashMap<UploadRequest, Integer> pending = new HashMap<>();

    /** An attempt already pending for the destination is replaced only when force is set. */
    public synchronized void schedule(UploadRequest request, int attempt, boolean force) {
        if (force || !pending.containsKey(request)) {
            pending.put(request, attempt);
        }
    }
}
