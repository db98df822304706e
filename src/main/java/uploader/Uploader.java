package uploader;

import android.content.Context;

import eventstorage.SqliteEventStore;
import jobs.RetryScheduler;
import jobs.WorkScheduler;
import sync.SyncGuard;
import transport.UploadRequest;

/**
 * Uploads stored events; eventStore holds them and clientHealthStore the drop counts. The guard
 * runs the store's housekeeping exclusively and the work scheduler keeps the retries.
 */
public final class Uploader {
    public final SqliteEventStore eventStore;
    public final SqliteEventStore clientHealthStore;
    public Context context;
    public WorkScheduler workScheduler;
    public SyncGuard guard;

    public Uploader(SqliteEventStore eventStore, SqliteEventStore clientHealthStore) {
        this.eventStore = eventStore;
        this.clientHealthStore = clientHealthStore;
    }

    /**
     * No backend is configured to send the events to, so they stay stored and the next attempt is
     * scheduled.
     */
    public void upload(UploadRequest request, int attempt) {
        ((RetryScheduler) workScheduler).schedule(request, attempt + 1, false);
    }
}
