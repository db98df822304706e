package com.melvovio.isubway.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.onboarding.LocationOnboardingFragment;
import app.onboarding.NotificationOnboardingFragment;
import app.onboarding.PrivacyOnboardingFragment;
import app.onboarding.TermsFragment;
import app.purchase.SubscriptionManager;
import launcher.AppLauncher;

/**
 * A first start opens onboarding over the splash; its steps (location, notifications on this
 * API level, privacy with its terms page, free with ads) complete it, store the choice and let the
 * splash give way to the map. A subscriber whose subscription lapsed sees it again.
 */
@RunWith(AppTestRunner.class)
public class OnboardingTest {

    @Test
    public void firstStartOnboardingLeadsBackToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = startApp();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.loadingSplash.isLocationVisible());
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        idle(Duration.ZERO);
        assertTrue(step(activity) instanceof LocationOnboardingFragment);

        // The user allows each permission that a step asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.allow_button).performClick();
        idle(Duration.ZERO);
        assertTrue(step(activity) instanceof NotificationOnboardingFragment);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.findViewById(R.id.allow_button).performClick();
        idle(Duration.ZERO);
        assertTrue(step(activity) instanceof PrivacyOnboardingFragment);

        // The terms and privacy links open their pages over the privacy step; the close arrow
        // returns to it.
        TextView message = activity.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(message);
            idle(Duration.ZERO);
            assertTrue(step(activity) instanceof TermsFragment);
            ArrayList<View> close = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(close, activity.getString(R.string.close),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            close.get(0).performClick();
            idle(Duration.ZERO);
            assertTrue(step(activity) instanceof PrivacyOnboardingFragment);
        }

        // Billing is ready and owns no purchase: the choice of free with ads or subscribing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_vip_button).getVisibility());
        activity.findViewById(R.id.privacy_free_button).performClick();
        idle(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences("OnboardingPrefs", 0);
        assertTrue(prefs.getBoolean("seen_with_free_trial", false));
        assertFalse(prefs.getBoolean("seen_as_sub", true));
        assertTrue(OnboardingManager.getInstance().hasUserSeenOnboarding(app));

        // The splash resumes and fades to the map.
        idle(Duration.ofSeconds(3));
        assertFalse(home.loadingSplash.isLocationVisible());
        assertEquals(Boolean.FALSE, home.mapViewModel.getOnboardingVisible().getValue());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void lapsedSubscriberSeesOnboardingAgain() throws Exception {
        // Completed as a subscriber, and billing now finds no purchase.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("OnboardingPrefs", 0);
        prefs.edit().putBoolean("seen_with_free_trial", true).putBoolean("seen_as_sub", true).commit();
        HomeActivity home = startApp();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(OnboardingManager.getInstance().pendingTrial);

        // Completed without a subscription, it counts as seen.
        prefs.edit().putBoolean("seen_as_sub", false).commit();
        assertTrue(OnboardingManager.getInstance().hasUserSeenOnboarding(home));
    }

    /** The launcher's start (AppLauncher), short of onboarding; the singletons of an earlier test are dropped first. */
    public static HomeActivity startApp() throws Exception {
        OnboardingManager.instance = null;
        SubscriptionManager.instance = null;
        return AppLauncher.start(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
    }

    /** The user, who allowed location and notifications already, takes the free choice. */
    public static void finishOnboarding(HomeActivity home) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Intent started = shadowOf(home).getNextStartedActivity();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        idle(Duration.ZERO);
        activity.findViewById(R.id.privacy_free_button).performClick();
        idle(Duration.ofSeconds(3));
    }

    private static Fragment step(OnboardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
