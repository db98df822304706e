package com.melvovio.analytics;

import static launcher.ShadowFirebaseAnalytics.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import launcher.AppLauncher;
import launcher.AppTestRunner;
import launcher.ShadowFirebaseAnalytics;

/**
 * J29: from the app's start, the events that the app logs reach Firebase Analytics with their
 * parameters (app_open at start, the onboarding's steps as the user takes them), and Flurry has a
 * session under the app's name.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class AnalyticsManagerTest {

    @Test
    public void theAppsEventsGoOut() throws Exception {
        // A first start: the user passes onboarding with its free choice.
        HomeActivity home = AppLauncher.start().get();
        String name = home.getString(R.string.app_name);
        assertTrue(events.toString(), events.contains("app_open item_name=" + name));
        assertTrue(events.toString(), events.contains("Welcome_Privacy_Free after_subscription_fail=false"));
        assertTrue(events.toString(), events.contains("Welcome_Privacy_Accepted"));
        assertEquals(name, FlurryAgent.sessionProperties.get("item_name"));
    }
}
