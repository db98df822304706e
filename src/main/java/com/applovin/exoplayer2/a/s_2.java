/*
 * Adds a count of dropped events to the row for one log source and reason in log_event_dropped. It
 * runs as a function against the SQLite event store's database.
 */
package com.applovin.exoplayer2.a;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eventmetrics.DropReason;
import eventstorage.SqliteEventStore;

/**
 * Adds count to the dropped events of a log source for one reason, creating the row when none.
 */
public final class s_2 implements SqliteEventStore.Function {
    private final long count;
    private final String logSource;
    private final DropReason reason;

    public s_2(long count, String logSource, DropReason reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        // The reason is stored as its enum ordinal, so reordering DropReason's constants changes
        // which rows match.
        String[] key = {logSource, Integer.toString(reason.ordinal())};
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, key[0], key[1]});
        // A zero count here means the update matched no row, so one is inserted starting at count.
        // For example, a first drop of 3 creates a row with 3, and a later drop of 2 raises it to
        // 5.
        if (android.database.DatabaseUtils.queryNumEntries(db, "log_event_dropped", "log_source = ? AND reason = ?", key) == 0) {
            ContentValues row = new ContentValues();
            row.put("log_source", logSource);
            row.put("reason", reason.ordinal());
            row.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, row);
        }
        return null;
    }
}
