package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvovio.isubway.app.HomeActivity;

import java.time.Duration;

import app.remoteconfig.RemoteConfigManager;
import server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppLauncher;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each start of the app is a new session, which applies the consent reset and purge rules
 * (remote config defaults: at most 10 sessions or 30 days since consent; a TC string lives a year)
 * in a region that asks for consent. A reset consent is asked for again once the map shows, and
 * the user's answer is recorded with its date.
 */
@RunWith(AppTestRunner.class)
public class ConsentTest {
    private SharedPreferences gdpr;

    /** The first start in a region that asks for consent: the user passes onboarding and answers the consent form. */
    private void consented() throws Exception {
        SharedPreferences ump = RuntimeEnvironment.getApplication().getSharedPreferences(ConsentInformation.PREFS, 0);
        ump.edit().putInt(ConsentInformation.KEY_REGION_STATUS, ConsentInformation.ConsentStatus.REQUIRED).commit();
        awaitMap(AppLauncher.start().get());
        gdpr = RuntimeEnvironment.getApplication().getSharedPreferences("GDPR", 0);
        assertEquals(1, consents());
    }

    /** A new session: the app starts again. */
    private static void newSession() throws Exception {
        awaitMap(AppLauncher.start().get());
    }

    /** The splash gives way to the map (at the map's pace, which the host's threads set), where consent is asked for. */
    private static void awaitMap(HomeActivity home) throws InterruptedException {
        for (int i = 0; i < 250 && home.loadingSplash.isLocationVisible(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(home.loadingSplash.isLocationVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The consents that the user has given, by their recorded dates. */
    private int consents() {
        return gdpr.getString("google_consent_date", "").split(", ").length;
    }

    @Test
    public void sessionAndDayLimitsResetConsent() throws Exception {
        consented();
        newSession();
        assertEquals(1, gdpr.getLong("sessions_since_consent", 0));
        assertEquals(1, consents());

        gdpr.edit().putLong("sessions_since_consent", 10).commit();
        newSession();
        assertEquals(2, consents());
        assertEquals(0, gdpr.getLong("sessions_since_consent", -1));

        gdpr.edit().putLong("google_consent_date_last", System.currentTimeMillis() - 31L * 86400000).commit();
        newSession();
        assertEquals(3, consents());
    }

    @Test
    public void personalisedConsentSkipsTheLimits() throws Exception {
        consented();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_PurposeLegitimateInterests", "1111111111").commit();
        gdpr.edit().putLong("sessions_since_consent", 50).commit();
        newSession();
        assertEquals(1, consents());
        assertEquals(51, gdpr.getLong("sessions_since_consent", 0));
    }

    /** A consent dated in the old format only (2 January 2020) is read as such, and is too old. */
    @Test
    public void oldDateFormatIsRead() throws Exception {
        consented();
        gdpr.edit().remove("google_consent_date_last")
                .putString("google_consent_date", "01-01-2020 10:00:00 +0000, 02-01-2020 10:00:00 +0000").commit();
        newSession();
        assertEquals(3, consents());
    }

    @Test
    public void tcStringOlderThanAYearIsPurged() throws Exception {
        consented();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String recent = tcString(System.currentTimeMillis() - 100L * 86400000);
        prefs.edit().putString("IABTCF_TCString", recent).commit();
        newSession();
        assertEquals(recent, prefs.getString("IABTCF_TCString", null));

        prefs.edit().putString("IABTCF_TCString", tcString(System.currentTimeMillis() - 400L * 86400000)).commit();
        newSession();
        assertFalse(prefs.contains("IABTCF_TCString"));
    }

    /** The app fetches its remote config once consent is given; the served purge flag resets consent on the next start. */
    @Test
    public void remoteFlagPurgesConsent() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/config", r -> StandInServer.Response.json("{\"ad_google_consent_purge\":\"true\"}"));
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
        try {
            consented();
            // The fetch takes the network's time: the next session comes once its values are active.
            for (int i = 0; i < 100 && !RemoteConfigManager.getInstance().getBoolean("ad_google_consent_purge"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            newSession();
            assertEquals(2, consents());
        } finally {
            server.stop();
            System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
            // The next test's app starts its own Firebase app, and with it a config without the flag.
            FirebaseApp.clearInstancesForTest();
            RemoteConfigManager.instance = null;
        }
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
}
