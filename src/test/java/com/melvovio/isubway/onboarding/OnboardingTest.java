package com.melvovio.isubway.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mxdata.dubaimetro.Market.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.onboarding.LocationOnboardingFragment;
import app.onboarding.NotificationOnboardingFragment;
import app.onboarding.PrivacyOnboardingFragment;

/**
 * J13: the onboarding steps (location, notifications on this API level, privacy) lead to its
 * completion, which stores the choice; a subscriber whose subscription lapsed sees it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingTest {

    @Test
    public void stepsLeadToCompletionStoringTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        assertTrue(step(activity) instanceof LocationOnboardingFragment);

        // The user allows each permission that a step asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.allow_button).performClick();
        idle();
        assertTrue(step(activity) instanceof NotificationOnboardingFragment);

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.findViewById(R.id.allow_button).performClick();
        idle();
        assertTrue(step(activity) instanceof PrivacyOnboardingFragment);

        // Billing has not connected, so after its wait the privacy step offers only the consent.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        View accept = activity.findViewById(R.id.existing_subscriber_consent_button);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        idle();

        SharedPreferences prefs = app.getSharedPreferences("OnboardingPrefs", 0);
        assertTrue(prefs.getBoolean("seen_with_free_trial", false));
        assertFalse(prefs.getBoolean("seen_as_sub", true));
        assertTrue(activity.isFinishing());
        assertTrue(OnboardingManager.getInstance().hasUserSeenOnboarding(app));
    }

    @Test
    public void lapsedSubscriberSeesOnboardingAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("OnboardingPrefs", 0);
        OnboardingManager manager = OnboardingManager.getInstance();
        assertFalse(manager.hasUserSeenOnboarding(app));

        prefs.edit().putBoolean("seen_with_free_trial", true).putBoolean("seen_as_sub", false).commit();
        assertTrue(manager.hasUserSeenOnboarding(app));

        // Completed as a subscriber, and billing now finds no purchase.
        prefs.edit().putBoolean("seen_as_sub", true).commit();
        assertFalse(manager.hasUserSeenOnboarding(app));
        assertTrue(manager.pendingTrial);
    }

    private static Fragment step(OnboardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
