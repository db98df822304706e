package migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind UpgradeProvider: one "status" row per app package, telling the successor app
 * whether the user is subscribed here (status 1, lapsed 2, never 0), with what and since when.
 * A new row for the same package replaces the old one.
 */
public final class MigrationDatabase extends SQLiteOpenHelper {
    public MigrationDatabase(Context context) {
        super(context, "upgrade.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE status (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT UNIQUE ON CONFLICT REPLACE, "
                + "app_name TEXT, sps_city TEXT, status INTEGER, name TEXT, had_trial INTEGER, type TEXT, endtime INTEGER, starttime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
