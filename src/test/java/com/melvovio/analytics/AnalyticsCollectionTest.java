package com.melvovio.analytics;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

import launcher.AppLauncher;
import launcher.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J29: Firebase Analytics collects what the app logs: the user's onboarding choice reaches the library's local store.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsCollectionTest {

    @Test
    public void theUsersChoiceIsCollected() throws Exception {
        AppLauncher.start(); // a first start: the user takes the free version with ads
        String store = RuntimeEnvironment.getApplication().getDatabasePath("google_app_measurement.db").getPath();
        List<String> events = new ArrayList<>();
        // The library writes on its own worker thread.
        for (long end = System.currentTimeMillis() + 20000; !events.contains("Welcome_Privacy_Free")
                && System.currentTimeMillis() < end; Thread.sleep(200)) {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store, null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT name FROM raw_events", null)) {
                events.clear();
                while (c.moveToNext()) {
                    events.add(c.getString(0));
                }
            } catch (SQLiteException e) {
                // no store yet, or the library is writing
            }
        }
        assertTrue("raw events: " + events, events.contains("Welcome_Privacy_Free"));
    }
}
