package uploader;

import eventstorage.SqliteEventStore;

/**
 * Uploads stored events; eventStore holds them and clientHealthStore the drop counts.
 */
public final class Uploader {
    public final SqliteEventStore eventStore;
    public final SqliteEventStore clientHealthStore;

    public Uploader(SqliteEventStore eventStore, SqliteEventStore clientHealthStore) {
        this.eventStore = eventStore;
        this.clientHealthStore = clientHealthStore;
    }
}
