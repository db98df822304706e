package com.melvovio.analytics;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J29: an event goes out with its parameters while the user is opted in, and none after opt-out.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class AnalyticsManagerTest {

    @Test
    public void eventsFollowTheOptIn() {
        assumeTrue("the measurement SDK that FirebaseAnalytics loads is not on the class path yet",
                present("com.google.android.gms.internal.measurement.zzef"));
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager analytics = new AnalyticsManager();
        analytics.initFirebase(app);
        analytics.initFlurry(app, "FLURRY_DEBUG_API_KEY", new HashMap<>());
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
