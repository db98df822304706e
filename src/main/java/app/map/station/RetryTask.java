/*
 * Runs one of two unrelated jobs held in four untyped slots, so act decides how obj1 to obj4 are
 * cast. Acts 0 and 1 redraw a route leg on the fragment, differing only in the flag passed to
 * drawLeg. Any other act treats the slots as an uploader, a request, an int counter and a
 * completion callback. It runs a critical section on the event store, uploads when a network is
 * connected, and otherwise reschedules the request inside a database transaction.
 */
package app.map.station;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONException;
import org.json.JSONObject;

import jobs.RetryScheduler;
import jobs.WorkScheduler;
import store.EventStore;
import sync.SyncGuard;
import time.Clock;
import transport.UploadRequest;

import eventstorage.SqliteEventStore;
import uploader.Uploader;

public final class RetryTask implements Runnable {

    static final int ACTION_PLAIN = 0;
    static final int ACTION_COLORED = 1;

    public final int act;
    /**
     * For the draw acts the slots hold fragment, leg JSON, leg index and bounds builder; for the
     * upload path they hold Uploader, UploadRequest, counter and Runnable. A mismatched pair makes
     * the casts in run throw ClassCastException.
     */
    public final Object obj1;
    public final Object obj2;
    public final int obj3;
    public final Object obj4;

    public RetryTask(Object obj1, Object obj2, int obj3, Object obj4, int act) {
        this.act = act;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
        this.obj4 = obj4;
    }

    @Override
    public void run() {
        switch (act) {
            case ACTION_PLAIN:
                RouteFragment routeFragment = (RouteFragment) obj1;
                JSONObject leg = (JSONObject) obj2;
                int index = obj3;
                LatLngBounds.Builder builder = (LatLngBounds.Builder) obj4;
                try {
                    routeFragment.drawLeg(leg, index, builder, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case ACTION_COLORED:
                routeFragment = (RouteFragment) obj1;
                leg = (JSONObject) obj2;
                index = obj3;
                builder = (LatLngBounds.Builder) obj4;
                try {
                    routeFragment.drawLeg(leg, index, builder, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                Uploader subscriber = (Uploader) obj1;
                UploadRequest request = (UploadRequest) obj2;
                int backendResponse = obj3;
                Runnable limit = (Runnable) obj4;
                WorkScheduler workScheduler = subscriber.workScheduler;
                // guard is cast to SqliteEventStore below, so this path needs that concrete store.
                SyncGuard guard = subscriber.guard;
                try {
                    EventStore eventStore = subscriber.eventStore;
                    ((SqliteEventStore) guard).runCriticalSection(new androidx.core.view.inputmethod.b(eventStore, 10));
                    // No active network counts as offline, the same as a network that is present
                    // but not connected.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) subscriber.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        subscriber.upload(request, backendResponse);
                    } else {
                        SqliteEventStore sqliteStore = (SqliteEventStore) guard;
                        SQLiteDatabase database = sqliteStore.getDatabase();
                        androidx.constraintlayout.core.state.b onTimeout = new androidx.constraintlayout.core.state.b(28);
                        Clock clock = sqliteStore.clock;
                        long start = clock.getTime();
                        // wait for the database lock until the store's timeout runs out
                        while (true) {
                            try {
                                database.beginTransaction();
                                break;
                            } catch (SQLiteDatabaseLockedException e) {
                                // Retries every 50 ms until lockTimeoutMs has passed since start;
                                // with a 1000 ms timeout that is roughly 20 attempts before the
                                // locked exception goes to onTimeout and the loop stops.
                                if (clock.getTime() < sqliteStore.config.lockTimeoutMs + start) {
                                    SystemClock.sleep(50L);
                                    continue;
                                }
                                onTimeout.apply(e);
                                break;
                            }
                        }
                        // The counter is passed on increased by one, so a request at 2 is
                        // rescheduled at 3; endTransaction in finally runs even if scheduling
                        // throws.
                        try {
                            ((RetryScheduler) workScheduler).schedule(request, backendResponse + 1, false);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                } catch (SynchronizationException e) {
                    ((RetryScheduler) workScheduler).schedule(request, backendResponse + 1, false);
                } finally {
                    // Runs after an upload, a reschedule or a SynchronizationException alike, and
                    // also when any other exception leaves the try block.
                    limit.run();
                }
                break;
        }
    }

}
