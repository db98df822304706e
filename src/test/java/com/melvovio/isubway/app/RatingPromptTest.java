package com.melvovio.isubway.app;

import static app.map.RouteCardTest.planNorthfieldToEastgate;
import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static app.station.StationCardTest.tapStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;

import launcher.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Back on the bare map after pulling up a route card, the rating prompt comes once the countdown ends; not before. */
@RunWith(AppTestRunner.class)
public class RatingPromptTest {

    @Test
    public void promptFollowsTheRouteCard() throws Exception {
        HomeActivity activity = launch();
        SharedPreferences ratings = activity.getSharedPreferences("RatingPrefs", 0);

        // A station card, then back to the map: no route card seen yet.
        tapStation(activity, "3", "Market Square");
        activity.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0L, ratings.getLong("lastRatingDateTime", 0L));

        // The user pulls the route card up, then goes back to the bare map: the card comes down, closes, and
        // the station card of the other end closes.
        planNorthfieldToEastgate(activity);
        activity.routeSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        for (int i = 0; i < 3; i++) {
            activity.handleBackPressed();
            idle();
        }
        assertEquals(0L, ratings.getLong("lastRatingDateTime", 0L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals(0L, ratings.getLong("lastRatingDateTime", 0L));
    }
}
