/*
 * Coordinates the splash shown over the map at startup: a Lottie icon plays while location
 * permission is checked, and the splash fades only once several readiness flags agree.
 * checkAnimationCanContinue is the gate, posting DeferredTask kind 3 after 300 ms when all its
 * conditions hold; that task ends the icon animation and, unless onboarding is showing, calls
 * startBackgroundFadeAnimation, whose listener hides the container. As the OnboardingListener,
 * updateState and continueStartup resume the sequence after onboarding. sharedViewModel must be
 * set before checkLocationPermission or showOnboarding run.
 */
package com.melvovio.isubway.app;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.ads2.AppServices;
import com.airbnb.lottie.LottieAnimationView;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.mxdata.dubaimetro.Market.R;
import callbacks.OnboardingListener;
import util.log.AppLog;
import app.migration.MigrationManager;
import app.migration.MigrationPhase;
import model.ClusterRef;
import permissions.LocationPermissions;
import app.map.LocationState;
import app.map.MapViewModel;
import app.map.RouteSelection;

public final class SplashAnimationController implements OnboardingListener {

    public final FragmentActivity activity;
    public final RelativeLayout container;
    public final SplashRevealListener listener;
    public static final int REVEAL_STATE = 0;


    // UI flags
    public boolean onboardingShown = false;
    /**
     * locationChecked is set here only when permission is missing; locationVisibleChecked and
     * iconReady are not written anywhere in this class.
     */
    public boolean locationChecked = false;
    public boolean locationVisibleChecked = false;
    public boolean iconReady = false;
    public boolean iconAnimationDone = false;
    public boolean revealStarted = false;
    public final LottieAnimationView iconView;
    public MapViewModel sharedViewModel;

    public SplashAnimationController(FragmentActivity activity, SplashRevealListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = activity.findViewById(R.id.location_update_layout);
        this.iconView = activity.findViewById(R.id.animation_view_icon);
        TextView searchingTextView = activity.findViewById(R.id.finding_user_text);
        // iconView is used at once, so the layout must contain animation_view_icon or setAnimation
        // throws.
        iconView.setAnimation(R.raw.loading_squad);
        searchingTextView.setVisibility(View.GONE);
    }

    public final void checkLocationPermission() {
        LocationPermissions.Holder provider = LocationPermissions.holder;
        FragmentActivity activity = this.activity;
        provider.get(activity);
        // Without permission the state becomes DISABLED and the gate is tried at once; with
        // permission the state becomes FIND_USER and locationChecked is not set on this path.
        if (!LocationPermissions.hasLocationPermission(activity)) {
            AppLog.debug("w", "user location permission set to disabled");
            sharedViewModel.getLocationState().setValue(LocationState.DISABLED);
            this.locationChecked = true;
            this.checkAnimationCanContinue();
        } else {
            AppLog.debug("w", "user location permission set to enabled");
            sharedViewModel.getLocationState().setValue(LocationState.FIND_USER);
        }
    }

    public final void checkAnimationCanContinue() {
        AppLog.debug("w", "checkAnimationCanContinue");


        // All five conditions are needed; for example, with only iconReady false the log reads
        // [true][true][true][false][false] and nothing is posted.
        if (isLocationVisible() && locationChecked && locationVisibleChecked && (!iconAnimationDone) && iconReady) {
            AppLog.debug("w", "checkAnimationCanContinue yes!");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DeferredTask(this, 3), 300);
        } else {
            AppLog.debug("w", "checkAnimationCanContinue no [" + isLocationVisible() + "][" + locationChecked + "][" + locationVisibleChecked + "][" + iconAnimationDone + "][" + iconReady + "]");
        }
    }

    public final boolean isLocationVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    public final void showOnboarding() {
        AppLog.debug("w", "showOnboarding");
        // onboardingShown is cleared before launching; DeferredTask kind 3 reads it to decide
        // whether to start the fade.
        onboardingShown = false;
        // In migration phase 5 the migration upsell replaces onboarding, and on that path this
        // controller is not set as the onboarding dismiss listener.
        if(MigrationManager.instance().getPhase() == MigrationPhase.PHASE_5){
            MigrationManager.instance().showMigrationUpsell(this.activity, sharedViewModel.getStationCount().getValue(), sharedViewModel.getRetryCount().getValue(), "Onboarding");
        } else {
            OnboardingManager.getInstance().dismissListener = this;
            OnboardingManager.getInstance().launchOnboarding(activity, false);
        }
    }

    /**
     * After onboarding: its location step may have changed the permission, so the location state
     * is read again.
     */
    public final void updateState() {
        checkLocationPermission();
    }

    /**
     * After onboarding: the splash, held while onboarding showed, fades to reveal the map.
     */
    public final void continueStartup() {
        startBackgroundFadeAnimation();
    }

    public final void startBackgroundFadeAnimation() {
        AppLog.debug("w", "startBackgroundFadeAnimation");
        // The fade starts first; the listener work below runs at once, during the fade, not after
        // it.
        Animation fade = AnimationUtils.loadAnimation(container.getContext(), R.anim.splash_fade);
        fade.setAnimationListener(new FadeAnimationListener(this));
        container.startAnimation(fade);
        SplashRevealListener listener = this.listener;
        if (listener != null) {
            HomeActivity activity = (HomeActivity) listener;
            AppLog.debug("HomeActivity", "onSplashReveal");
            // In phase 5 the migration upsell is shown and the keyboard and search setup below is
            // skipped.
            if(AppServices.getMigrationManager().getPhase() == MigrationPhase.PHASE_5){
                AppServices.getMigrationManager().showMigrationUpsell(activity, activity.mapViewModel.getStationCount().getValue(), activity.mapViewModel.getPageIndex().getValue(), "sunset");
            } else {
                // Below Android 11 the legacy keyboard observer is used, and only on a resumed
                // activity; DeferredTask kind 0 is posted to the root view rather than run now.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        KeyboardObserverLegacy observer = activity.keyboardObserver;
                        if (observer != null) {
                            AppLog.debug("KeyboardObserverLegacy", "setKeyboardObserver");
                            observer.rootView.post(new DeferredTask(observer, 0));
                        }
                    }
                }
                // populate the search text box with current selected item
                RouteSelection selection = activity.routePlannerViewModel.getSelection().getValue();
                RouteSelection newSelection = activity.routePlannerViewModel.refreshSelection();
                // getSelection() must already hold a value. Priority is from, then to, then the
                // map's selected station as destination: a selection with only a to name keeps
                // that stop in a fresh selection, and when none applies the LiveData is left
                // unchanged.
                if (selection.getFromName() != null) {
                    newSelection.from = selection.from;
                    activity.routePlannerViewModel.getSelection().setValue(newSelection);
                } else if (selection.getToName() != null) {
                    newSelection.to = selection.to;
                    activity.routePlannerViewModel.getSelection().setValue(newSelection);
                } else if (activity.mapViewModel.getSelectedStation().getValue() != null) {
                    newSelection.to = new ClusterRef(activity.mapViewModel.getSelectedStation().getValue());
                    activity.routePlannerViewModel.getSelection().setValue(newSelection);
                }
            }
        }
    }
}
