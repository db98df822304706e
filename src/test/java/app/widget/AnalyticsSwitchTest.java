package app.widget;

import static launcher.ShadowFirebaseAnalytics.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import launcher.AppLauncher;
import launcher.AppTestRunner;
import launcher.ShadowFirebaseAnalytics;

/**
 * J15: the About screen's analytics switch opts the user out: Firebase is told to stop collecting,
 * the app sends no more events and crash collection stops; switched back on, all resume.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class AnalyticsSwitchTest {

    @Test
    public void aboutSwitchOptsOutOfEventsAndCrashCollection() throws Exception {
        HomeActivity home = AppLauncher.start().get();
        home.aboutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Switch toggle = home.findViewById(R.id.analytics_toggle);
        assertTrue(toggle.isChecked());
        SharedPreferences crashlytics = CommonUtils.getSharedPrefs(home);

        toggle.performClick();
        home.findViewById(R.id.share_button).performClick();
        assertEquals(Boolean.FALSE, ShadowFirebaseAnalytics.collectionEnabled);
        assertFalse(events.contains("About_Main_Share"));
        assertFalse(crashlytics.getBoolean("firebase_crashlytics_collection_enabled", true));

        toggle.performClick();
        home.findViewById(R.id.share_button).performClick();
        assertEquals(Boolean.TRUE, ShadowFirebaseAnalytics.collectionEnabled);
        assertTrue(events.contains("About_Main_Share"));
        assertTrue(crashlytics.getBoolean("firebase_crashlytics_collection_enabled", false));
    }
}
