package eventstorage;

import android.database.sqlite.SQLiteDatabase;

import store.EventStore;
import sync.SyncGuard;
import time.Clock;

/**
 * The events waiting for upload, in an SQLite database.
 */
public final class SqliteEventStore implements EventStore, SyncGuard {
    private final SQLiteDatabase database;
    /** Measures how long a locked database has been waited for. */
    public Clock clock = System::currentTimeMillis;
    public final Config config = new Config(10000L, 7L * 24 * 60 * 60 * 1000);

    public SqliteEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Runs work in one transaction and returns its result. */
    public Object inTransaction(Function work) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = work.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the work exclusively, in one transaction. */
    public Object runCriticalSection(Function work) {
        return inTransaction(work);
    }

    @Override
    public int cleanUp() {
        long oldest = clock.getTime() - config.maxAgeMs;
        return database.delete("events", "timestamp_ms < ?", new String[] {String.valueOf(oldest)});
    }

    /** Ids 1, 2 and 3 give "(1, 2, 3)"; the ids are numbers, never text. */
    public static String toIdList(Iterable<?> ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            if (list.length() > 1) {
                list.append(", ");
            }
            list.append(((Number) id).longValue());
        }
        return list.append(')').toString();
    }

    /** Work on the database inside a transaction. */
    public interface Function {
        Object apply(SQLiteDatabase db);
    }

    /** How long to wait for a locked database, and how long an event may be kept. */
    public static final class Config {
        public final long lockTimeoutMs;
        public final long maxAgeMs;

        public Config(long lockTimeoutMs, long maxAgeMs) {
            this.lockTimeoutMs = lockTimeoutMs;
            this.maxAgeMs = maxAgeMs;
        }
    }
}
