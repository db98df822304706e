/*
 * Coordinates onboarding as a process-wide singleton. It decides from the OnboardingPrefs
 * preferences and the subscription state whether onboarding must run, launches the activity and
 * swaps step fragments into the container. On completion it enables data collection, stores the
 * completion flags and resumes the app's startup. fragmentManager is supplied by the activity
 * before any step is shown, and resumed follows the observed activity's lifecycle. pendingTrial
 * carries the need for a trial from the seen check or the launch through to completion, where it
 * is cleared.
 */
package com.melvovio.isubway.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import callbacks.OnboardingListener;
import callbacks.OnboardingController;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.protobuf.r_2;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.SplashAnimationController;
import com.mxdata.dubaimetro.Market.R;

import consent.ConsentHelper;

import util.log.AppLog;

import app.onboarding.NotificationOnboardingFragment;
import app.onboarding.PrivacyOnboardingFragment;

import app.ads2.RouteHelper;

import app.util.AndroidUtils;

import app.map.MapViewModel;

import collection.CollectionEvent;

import tasks.TaskDispatcher;

import app.purchase.SubscriptionManager;

import events.AnalyticsEvent;

public class OnboardingManager implements OnboardingController, DefaultLifecycleObserver {

	public 		FragmentManager fragmentManager;

	/**
	 * When set, this must be a SplashAnimationController, because completeOnboarding casts it to
	 * that type.
	 */
	public OnboardingListener dismissListener;
	public boolean resumed;
	/**
	 * Becomes true when onboarding was never finished, or was finished as a subscriber who has
	 * since lapsed; it is passed to the collection events and reset once onboarding completes.
	 */
	public boolean pendingTrial = false;
	public boolean skipTrial = false;

	public boolean pendingFlag = false;

	private OnboardingManager() {

		resumed = false;
	}

	public static OnboardingManager instance;


	// Onboarding counts as unseen again when it was completed as a subscriber who is no longer subscribed

	public final boolean hasUserSeenOnboarding(Context context) {

		AppLog.debug("OnboardingManager", "hasUserSeenOnboarding");

		boolean hasSeenOnboarding=false;

		SharedPreferences prefs = context.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE);

		boolean prefsSeen = prefs.getBoolean("seen_with_free_trial", false);

		if(!prefsSeen) {

			AppLog.debug("OnboardingManager", "hasUserSeenOnboarding false, prefs_seen was false" );

		} else {
			// Example: seen_with_free_trial true, seen_as_sub true and no purchases returns false
			// and sets pendingTrial; the same prefs with an active purchase return true.
			boolean hasDoneOnboardingAlreadyButSubscribed = prefs.getBoolean("seen_as_sub", false);
			boolean isSubscribed = SubscriptionManager.getInstance().hasPurchases();

			AppLog.debug("OnboardingManager", "hasUserSeenOnboarding hasDoneOnboardingAlreadyButSubscribed["+hasDoneOnboardingAlreadyButSubscribed+"]["+isSubscribed+"]" );

			if (hasDoneOnboardingAlreadyButSubscribed && !isSubscribed) {

				AppLog.debug("OnboardingManager", "hasUserSeenOnboarding false, hasDoneOnboardingAlreadyButSubscribed && !isSubscribed");

				// This side effect also persists, so a later launchOnboarding keeps pendingTrial
				// true whatever flag it is given.
				pendingTrial = true;
			} else {
				hasSeenOnboarding=true;

				AppLog.debug("OnboardingManager", "hasUserSeenOnboarding true");
			}
		}

		return hasSeenOnboarding;
	}

	public static OnboardingManager getInstance() {
		if (instance == null) {
			OnboardingManager manager = instance = new OnboardingManager();
			// This assignment runs only once, when the instance is created, so later calls reuse
			// the same instance and leave r_2.f as it was set.
			r_2.f = new r_2(manager, 6);
		}

		return instance;
	}

	public final void launchOnboarding(Context context, boolean flag) {
		// The flag can only raise pendingTrial, never clear it. Example: pendingTrial false with
		// flag false stays false, unless seen_with_free_trial is unset, in which case it becomes
		// true anyway.
		if(!pendingTrial){
			pendingTrial = flag;
		}

		SharedPreferences prefs = context.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE);
		boolean hasSeen = prefs.getBoolean("seen_with_free_trial", false);

		if(!hasSeen) {
			pendingTrial = true;
		}

		Intent onboardingIntent = new Intent(context, OnboardingActivity.class);

		context.startActivity(onboardingIntent);
	}

	public final void showFragment(Fragment fragment) {
		// Any exception, including one from fragmentManager not yet being set by the activity, is
		// printed, and the step is then simply not shown.
		try {
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			fragmentTransaction.replace(R.id.container, fragment);

			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showNextStep(Context context) {

		OnboardingManager manager = OnboardingManager.getInstance();

		// The notification step appears only on Android 13 and later, where notification
		// permission is granted at runtime, and only while it is not granted; otherwise the
		// privacy step comes next.
		boolean showNotification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
			  context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;

		if (showNotification) {
			OnboardingManager.getInstance().showFragment(new NotificationOnboardingFragment());
		}else {

			OnboardingManager.getInstance().showFragment(new PrivacyOnboardingFragment());
		}
	}

	public final void completeOnboarding(Context context, boolean subbed) {

		AnalyticsManager.getInstance().optUserIn(context);

		// enable data collection when subscribed, or when consent is missing or a trial is pending
		if (subbed) {
			RouteHelper.getInstance();

			if (context != null) {
				FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
				// The subscribed path passes 0 and the other path passes 1; both carry
				// pendingTrial as it was before it is cleared further down.
				TaskDispatcher.getInstance().dispatch(new CollectionEvent(context, 0, pendingTrial));
			}
		} else {
			RouteHelper.getInstance();

			boolean hasConsent = false;

			if (context != null) {
				ConsentHelper.getInstance();

				hasConsent = ConsentHelper.hasConsent(context);
			}

			// Example: with consent already given and no pending trial, neither Crashlytics nor
			// any collection event is touched.
			if (!hasConsent || pendingTrial) {
				RouteHelper.getInstance();

				if (context != null) {
					FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
					TaskDispatcher.getInstance().dispatch(new CollectionEvent(context, 1, pendingTrial));
				}
			}
		}

		// These preferences are written after the collection decisions. apply() saves them
		// asynchronously, while the in-memory values are visible at once to later reads.
		SharedPreferences prefs = context.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean("seen_with_free_trial", true);

		edit.putLong("date", System.currentTimeMillis());

		edit.putString("versionName", AndroidUtils.versionName(context));
		edit.putLong("versionNo", AndroidUtils.versionCode(context));

		// seen_as_sub is overwritten on every completion, whereas has_been_sub is only ever set to
		// true here; hasUserSeenOnboarding uses seen_as_sub to reopen onboarding for lapsed
		// subscribers.
		edit.putBoolean("seen_as_sub", subbed);

		if (subbed) {
			edit.putBoolean("has_been_sub", true);
		}

		edit.apply();

		if(pendingTrial){
			pendingTrial = false;
		}

		SubscriptionManager subscriptionManager = SubscriptionManager.getInstance();

		subscriptionManager.addListener(new AnalyticsEvent(8));

		OnboardingListener listener = dismissListener;

		// With no listener registered, the startup continuation is skipped. Otherwise the splash
		// controller updates its state, marks onboarding hidden on the shared map model if there
		// is one, and continues startup.
		if (listener != null) {
			SplashAnimationController controller = (SplashAnimationController) listener;

			AppLog.debug("w", "onOnboardingDismissed");

			controller.updateState();

			MapViewModel mapViewModel = controller.sharedViewModel;

			if (mapViewModel != null) {
				mapViewModel.getOnboardingVisible().setValue(Boolean.FALSE);
			}

			controller.continueStartup();
		}
	}

	/**
	 * resumed tracks the activity's lifecycle only after the activity registers this observer in
	 * onCreate.
	 */
	@Override
	public final void onPause(LifecycleOwner owner) {
		resumed = false;
	}

	@Override
	public final void onResume(LifecycleOwner owner) {
		resumed = true;
	}
}
