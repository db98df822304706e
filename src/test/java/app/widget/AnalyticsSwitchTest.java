package app.widget;

import static com.melvovio.isubway.onboarding.OnboardingTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;

import com.flurry.android.FlurryAgent;
import com.melvovio.analytics.AnalyticsManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J15: the About screen's analytics switch opts the user out, which stops events and crash
 * collection, and back in. Events are mirrored to Flurry here so that they can be counted (the
 * events themselves: AnalyticsManagerTest).
 */
@RunWith(AppTestRunner.class)
public class AnalyticsSwitchTest {

    @After
    public void stopMirroring() {
        AnalyticsManager.flurryMirroringEnabled = false;
    }

    @Test
    public void aboutSwitchOptsOutOfEventsAndCrashCollection() throws Exception {
        // The Firebase app lives on from an earlier test with that test's context: start it with
        // this one's, as SubwayApplication does.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        HomeActivity home = startApp();
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        analytics.enableFlurryEvents();
        home.aboutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Switch toggle = home.findViewById(R.id.analytics_toggle);
        assertTrue(toggle.isChecked());
        int before = FlurryAgent.loggedEvents.size();

        toggle.performClick();
        SharedPreferences crashlytics = CommonUtils.getSharedPrefs(home);
        assertFalse(analytics.isAnalyticsOptedIn(home));
        assertFalse(crashlytics.getBoolean("firebase_crashlytics_collection_enabled", true));
        analytics.logEvent("Route Search-Start");
        assertEquals(before, FlurryAgent.loggedEvents.size());

        toggle.performClick();
        assertTrue(analytics.isAnalyticsOptedIn(home));
        assertTrue(crashlytics.getBoolean("firebase_crashlytics_collection_enabled", false));
        analytics.logEvent("Route Search-Start");
        assertEquals(before + 1, FlurryAgent.loggedEvents.size());
    }
}
