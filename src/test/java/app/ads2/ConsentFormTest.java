/*
 * Sets the consent SDK's stored region status to REQUIRED before the app starts, then checks the
 * consent state and the ad permission before and after onboarding. It also checks the consent date
 * and session counter that the app writes to its GDPR preferences.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;
import com.melvovio.isubway.app.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melvovio.isubway.onboarding.OnboardingTest.finishOnboarding;
import static com.melvovio.isubway.onboarding.OnboardingTest.startApp;

/**
 * Where consent is required, the start asks for the consent status and, once the splash has
 * given way to the map, shows the form; the answer is recorded and ads may be requested.
 */
@RunWith(AppTestRunner.class)
public class ConsentFormTest {

    @Test
    public void requiredConsentShowsTheForm() throws Exception {
        SharedPreferences ump = RuntimeEnvironment.getApplication().getSharedPreferences(ConsentInformation.PREFS, 0);
        // The status goes in before startApp(), so the consent request made at start reads
        // REQUIRED.
        ump.edit().putInt(ConsentInformation.KEY_REGION_STATUS, ConsentInformation.ConsentStatus.REQUIRED).commit();
        HomeActivity home = startApp();
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, home.appConfig.consentInformation.getConsentStatus());
        assertFalse(consent.ConsentHelper.canRequestAds(home));

        finishOnboarding(home);
        assertFalse(home.loadingSplash.isLocationVisible());
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, home.appConfig.consentInformation.getConsentStatus());
        assertTrue(consent.ConsentHelper.canRequestAds(home));
        SharedPreferences gdpr = home.getSharedPreferences("GDPR", 0);
        // Any positive time passes: the test checks only that a consent time was recorded, not its
        // value.
        assertTrue(gdpr.getLong("google_consent_date_last", 0) > 0);
        // The default of -1 tells a missing key apart from a counter that the consent just given
        // reset to 0.
        assertEquals(0, gdpr.getLong("sessions_since_consent", -1));
    }
}
