package com.melvovio.analytics;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J29: an event goes out with its parameters while the user is opted in, and none after opt-out.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void eventsFollowTheOptIn() {
        // The app's start set up Firebase and Flurry and logged app_open.
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        analytics.enableFlurryEvents();
        int before = FlurryAgent.loggedEvents.size();

        Bundle params = new Bundle();
        params.putString("item_name", "Subway");
        analytics.logEvent("app_open", params);
        assertEquals(before + 1, FlurryAgent.loggedEvents.size());
        assertEquals(Arrays.asList("app_open", "item_name=Subway"), FlurryAgent.loggedEvents.get(before));

        analytics.optUserOut(app);
        assertFalse(analytics.isAnalyticsOptedIn(app));
        analytics.logEvent("app_open", params);
        analytics.logEvent("Route Search-Start");
        assertEquals(before + 1, FlurryAgent.loggedEvents.size());
    }

    public static boolean present(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
