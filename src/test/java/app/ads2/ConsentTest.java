package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeActivityTask;


import app.remoteconfig.RemoteConfigManager;
import server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melvovio.isubway.onboarding.OnboardingTest.startApp;

/**
 * J14: each new session applies the consent reset and purge rules (remote config defaults: at
 * most 10 sessions or 30 days since consent; a TC string lives a year), in a region that asks for
 * consent.
 */
@RunWith(AppTestRunner.class)
public class ConsentTest {
    private HomeActivity activity;
    private SharedPreferences gdpr;
    private SharedPreferences ump;

    @Before
    public void setUp() throws Exception {
        ump = RuntimeEnvironment.getApplication().getSharedPreferences(ConsentInformation.PREFS, 0);
        ump.edit().putInt(ConsentInformation.KEY_REGION_STATUS, ConsentInformation.ConsentStatus.REQUIRED).commit();
        activity = startApp();
        gdpr = activity.getSharedPreferences("GDPR", 0);
    }

    @Test
    public void sessionAndDayLimitsResetConsent() {
        consented();
        gdpr.edit().putLong("sessions_since_consent", 3).commit();
        newSession();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, status());
        assertEquals(4, gdpr.getLong("sessions_since_consent", 0));

        gdpr.edit().putLong("sessions_since_consent", 10).commit();
        newSession();
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, status());

        consented();
        gdpr.edit().putLong("google_consent_date_last", System.currentTimeMillis() - 31L * 86400000).commit();
        newSession();
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, status());
    }

    @Test
    public void personalisedConsentSkipsTheLimits() {
        consented();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_PurposeLegitimateInterests", "1111111111").commit();
        gdpr.edit().putLong("sessions_since_consent", 50).commit();
        newSession();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, status());
    }

    @Test
    public void oldDateFormatIsReadOnce() {
        consented();
        gdpr.edit().remove("google_consent_date_last")
                .putString("google_consent_date", "01-01-2020 10:00:00 +0000, 02-01-2020 10:00:00 +0000").commit();
        newSession();
        assertEquals(1577959200000L, gdpr.getLong("google_consent_date_last", 0));
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, status());
    }

    @Test
    public void tcStringOlderThanAYearIsPurged() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String recent = tcString(System.currentTimeMillis() - 100L * 86400000);
        prefs.edit().putString("IABTCF_TCString", recent).commit();
        newSession();
        assertEquals(recent, prefs.getString("IABTCF_TCString", null));

        prefs.edit().putString("IABTCF_TCString", tcString(System.currentTimeMillis() - 400L * 86400000)).commit();
        newSession();
        assertFalse(prefs.contains("IABTCF_TCString"));
    }

    @Test
    public void remoteFlagPurgesConsent() throws Exception {
        consented();
        StandInServer server = StandInServer.start();
        server.route("/config", r -> StandInServer.Response.json("{\"ad_google_consent_purge\":\"true\"}"));
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
        try {
            fetchPurge();
            newSession();
            assertEquals(ConsentInformation.ConsentStatus.REQUIRED, status());
        } finally {
            server.stop();
            System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
            // The next test's app starts its own Firebase app, and with it a config without the flag.
            FirebaseApp.clearInstancesForTest();
            RemoteConfigManager.instance = null;
        }
    }

    /** The app fetches its remote config until the purge flag reads as the server serves it. */
    private static void fetchPurge() throws InterruptedException {
        RemoteConfigManager.getInstance().fetch();
        for (int i = 0; i < 500 && !RemoteConfigManager.getInstance().getBoolean("ad_google_consent_purge"); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(RemoteConfigManager.getInstance().getBoolean("ad_google_consent_purge"));
    }

    /** The user answers the consent form. */
    private void consented() {
        activity.appConfig.requestConsentUpdate(activity, null);
        idle();
        assertTrue(activity.appConfig.showConsentForm(activity, null));
        idle();
    }

    private void newSession() {
        new HomeActivityTask(activity, 1).run();
        idle();
    }

    private int status() {
        return activity.appConfig.consentInformation.getConsentStatus();
    }

    /** A TC string whose characters 1 to 6 hold its creation time in tenths of a second. */
    private static String tcString(long createdMillis) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        long value = createdMillis / 100;
        char[] digits = new char[6];
        for (int i = 5; i >= 0; i--) {
            digits[i] = alphabet.charAt((int) (value % 64));
            value /= 64;
        }
        return "C" + new String(digits) + "AAAAAAAA";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
