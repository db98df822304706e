package migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind the upgrade provider: one "status" table, a row per purchase that the
 * successor app may read to carry the subscription over.
 */
public final class MigrationDatabase extends SQLiteOpenHelper {
    public MigrationDatabase(Context context) {
        super(context, "migration.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE status (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, app_name TEXT,"
                + " sps_city TEXT, status INTEGER, name TEXT, had_trial INTEGER, type TEXT, endtime INTEGER,"
                + " starttime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
