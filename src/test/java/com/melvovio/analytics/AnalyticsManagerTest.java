package com.melvovio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.flurry.android.FlurryAgent;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;

import launcher.AppLauncher;
import launcher.AppTestRunner;

/**
 * From the app's start, Firebase Analytics collects the events that the app logs (app_open at start, the
 * onboarding's steps as the user takes them) in its local store, and Flurry has a session under the app's name.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void theAppsEventsAreCollected() throws Exception {
        // A first start: the user passes onboarding with its free choice.
        HomeActivity home = AppLauncher.start().get();
        List<String> events = collected(home, e -> e.contains("Welcome_Privacy_Accepted"), 0);
        assertTrue(events.toString(), events.contains("app_open"));
        assertTrue(events.toString(), events.contains("Welcome_Privacy_Free"));
        assertEquals(home.getString(R.string.app_name), FlurryAgent.sessionProperties.get("item_name"));
    }

    /**
     * The names of the events in the library's local store logged at or after {@code since} (ms), once {@code done}
     * holds for them or 20 s have passed (the library writes on its own worker thread, in the order logged).
     */
    public static List<String> collected(Context context, Predicate<List<String>> done, long since) throws Exception {
        String store = context.getDatabasePath("google_app_measurement.db").getPath();
        List<String> events = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20000; !done.test(events) && System.currentTimeMillis() < end; Thread.sleep(200)) {
            events.clear();
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store, null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT name FROM raw_events WHERE timestamp >= ?", new String[]{Long.toString(since)})) {
                while (c.moveToNext()) {
                    events.add(c.getString(0));
                }
            } catch (SQLiteException e) {
                // no store yet
            }
        }
        return events;
    }
}
