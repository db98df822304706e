package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscoveryService;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.List;

import app.remoteconfig.RemoteConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J14: where consent is required, the app's consent manager shows the form, and the answer is
 * recorded; where it is not, no form is needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentFormTest {

    @Test
    public void requiredConsentShowsTheForm() throws Exception {
        initFirebaseApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSharedPreferences(ConsentInformation.PREFS, 0).edit()
                .putInt(ConsentInformation.KEY_REGION_STATUS, ConsentInformation.ConsentStatus.REQUIRED).commit();
        List<String> heard = new ArrayList<>();
        EventListener listener = new EventListener() {
            public void onConsentFormReady(ConsentInformation info) { heard.add("ready " + info.getConsentStatus()); }
            public void onConsentHandled(ConsentInformation info) { heard.add("handled " + info.getConsentStatus()); }
            public void onConsentError(Exception e) { heard.add("error " + e); }
        };
        ConsentManager manager = ConsentManager.getInstance();
        manager.requestConsentUpdate(activity, listener);
        idle();
        assertEquals(List.of("ready 2"), heard);
        assertFalse(consent.ConsentHelper.canRequestAds(activity));

        assertTrue(manager.showConsentForm(activity, listener));
        idle();
        assertEquals(List.of("ready 2", "handled 3"), heard);
        assertTrue(consent.ConsentHelper.canRequestAds(activity));
        SharedPreferences gdpr = activity.getSharedPreferences("GDPR", 0);
        assertTrue(gdpr.getLong("google_consent_date_last", 0) > 0);
        assertEquals(0, gdpr.getLong("sessions_since_consent", -1));
    }

    /** As the app's start does; the form's dismissal refreshes the remote config. */
    static void initFirebaseApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName discovery = new ComponentName(app, ComponentDiscoveryService.class);
        ServiceInfo info = app.getPackageManager().getServiceInfo(discovery, PackageManager.GET_META_DATA);
        info.metaData.remove("com.google.firebase.components:com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar");
        info.metaData.remove("com.google.firebase.components:com.google.firebase.crashlytics.CrashlyticsRegistrar");
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        FirebaseApp.initializeApp(app);
        RemoteConfigManager.defaultsResId = R.xml.remote_config_defaults;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
