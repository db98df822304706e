/*
 * Runs the onboarding screen. On a fresh start it picks the first step fragment, then sets up the
 * window layout, the insets and the orientation. It closes itself when an observed dialog is
 * dismissed, but only if the user purchased or chose to skip the trial. It hands its fragment
 * manager and lifecycle to the shared OnboardingManager singleton, which swaps the step fragments
 * and tracks whether the screen is resumed. The fragment manager must therefore be handed over
 * before any step is shown.
 */
package com.melvovio.isubway.onboarding;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.b;
import androidx.lifecycle.ViewModelProvider;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.BackPressedCallback;
import com.mxdata.dubaimetro.Market.R;

import permissions.LocationPermissions;

import app.onboarding.LocationOnboardingFragment;
import app.onboarding.OnboardingViewModel;
import app.onboarding.PrivacyOnboardingFragment;
import app.debug.LiveDataObserver;
import app.util.AndroidUtils;
import app.purchase.SubscriptionManager;
import util.log.AppLog;

public class OnboardingActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

	public static final int DEFAULT_RESULT = 0;

	public OnboardingViewModel viewModel;

	public final BackPressedCallback backPressCallback = new BackPressedCallback(this, true, 1);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.onboarding_activity);

		// Must be assigned before any showFragment call below, because the manager commits its
		// transactions through this field; a recreated activity also replaces the previous
		// instance's manager here.
		OnboardingManager.getInstance().fragmentManager = getSupportFragmentManager();

		viewModel = new ViewModelProvider(this).get(OnboardingViewModel.class);

		getOnBackPressedDispatcher().addCallback(this, backPressCallback);

		// Only on a fresh start: after recreation the fragment manager restores the step that was
		// showing, and choosing again would replace it.
		if(savedInstanceState == null){

			// Emulators skip the location step and go straight to the privacy step.
			if(AndroidUtils.isEmulator()) {
				OnboardingManager manager = OnboardingManager.getInstance();

				manager.showFragment(new PrivacyOnboardingFragment());
			}else{
				LocationPermissions.holder.get(this);

				// With location already granted, the location step is skipped and showNextStep
				// chooses between the notification and privacy steps.
				if(LocationPermissions.hasLocationPermission(this)) {
					OnboardingManager.showNextStep(this);
				}else {
					OnboardingManager manager = OnboardingManager.getInstance();

					manager.showFragment(new LocationOnboardingFragment());
				}
			}
		}

		// Only below Android 11 may the window extend past the screen limits; newer versions leave
		// this flag unset.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			getWindow().setFlags(
				  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
			);
		}

		AndroidUtils.switchToDarkNavigationIcons(getWindow());

		AndroidUtils.applyOrientation(this);

		viewModel.getNavigationBarHeight().observe(this, new LiveDataObserver(this, 1));

		final View container = findViewById(R.id.container);
		ViewCompat.setOnApplyWindowInsetsListener(container, new b(this, 2));

		// Lets the manager's resumed flag follow this activity's pause and resume.
		getLifecycle().addObserver(OnboardingManager.getInstance());
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

		AppLog.debug("OnboardingActivity", "onDismiss, check purchase state and close if needed");

		// Onboarding ends only on a purchase or an explicit skipTrial choice; otherwise the
		// activity stays open on the current step. The boolean passed to completeOnboarding
		// records whether it finished as a subscriber.
		boolean purchased = SubscriptionManager.getInstance().hasPurchases();

		if(purchased) {
			AppLog.debug("OnboardingActivity", "dismissal, user purchased subscription");

			AnalyticsManager.getInstance().optUserIn(this);

			OnboardingManager.getInstance().completeOnboarding(this, true);

			AnalyticsManager.getInstance().logEvent("Welcome_Privacy_Accepted");

			finish();
		}else {
			AppLog.debug("OnboardingActivity", "dismissal, but not purchased");

			// skipTrial is a public flag on the shared manager, read at dismissal time; it
			// defaults to false, so unless it has been set this branch is not taken.
			boolean skipTrial= OnboardingManager.getInstance().skipTrial;

			if (skipTrial) {
				AppLog.debug("OnboardingActivity", "dismissal, and user has decided to skip free trial");

				AnalyticsManager.getInstance().optUserIn(this);

				OnboardingManager.getInstance().completeOnboarding(this, false);

				AnalyticsManager.getInstance().logEvent("Welcome_Privacy_Accepted");

				finish();
			} else {
				AppLog.debug("OnboardingActivity", "dismissal, but not purchased and not selected free with ads");
			}
		}
	}

}
