package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;

import java.util.List;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.melvovio.analytics.AnalyticsManagerTest;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import launcher.AppLauncher;
import launcher.AppTestRunner;

/**
 * The About screen's analytics switch opts the user out: Firebase Analytics collects none of the app's
 * events and crash collection stops; switched back on, both resume.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsSwitchTest {

    @Test
    public void aboutSwitchOptsOutOfEventsAndCrashCollection() throws Exception {
        HomeActivity home = AppLauncher.start().get();
        home.aboutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Switch toggle = home.findViewById(R.id.analytics_toggle);
        assertTrue(toggle.isChecked());
        SharedPreferences crashlytics = CommonUtils.getSharedPrefs(home);

        long optedOut = System.currentTimeMillis();
        toggle.performClick();
        home.findViewById(R.id.share_button).performClick();
        assertFalse(crashlytics.getBoolean("firebase_crashlytics_collection_enabled", true));

        long optedIn = System.currentTimeMillis();
        toggle.performClick();
        home.findViewById(R.id.share_button).performClick();
        assertTrue(crashlytics.getBoolean("firebase_crashlytics_collection_enabled", false));
        // The library stores events in the order logged: the share once back in, and none while out.
        List<String> since = AnalyticsManagerTest.collected(home, e -> e.contains("About_Main_Share"), optedOut);
        assertEquals(since.toString(), 1, since.stream().filter("About_Main_Share"::equals).count());
        assertTrue(AnalyticsManagerTest.collected(home, e -> e.contains("About_Main_Share"), optedIn).contains("About_Main_Share"));
    }
}
