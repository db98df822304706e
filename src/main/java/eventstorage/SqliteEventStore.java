package eventstorage;

import android.database.sqlite.SQLiteDatabase;

/**
 * The events waiting for upload, in an SQLite database.
 */
public final class SqliteEventStore {
    private final SQLiteDatabase database;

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
}
