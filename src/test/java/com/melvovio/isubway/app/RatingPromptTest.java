package com.melvovio.isubway.app;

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
import org.robolectric.Robolectric;

/** J31: the rating prompt comes once the route card has been seen, when the user is back on the map, and not before. */
@RunWith(AppTestRunner.class)
public class RatingPromptTest {

    @Test
    public void promptFollowsTheRouteCard() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SharedPreferences ratings = activity.getSharedPreferences("RatingPrefs", 0);

        activity.startRatingCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0L, ratings.getLong("lastRatingDateTime", 0L));

        // The route card is pulled up, then the user returns to the map.
        activity.routeSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.startRatingCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(0L, ratings.getLong("lastRatingDateTime", 0L));
    }
}
