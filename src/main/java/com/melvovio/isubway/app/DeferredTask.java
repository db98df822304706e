/*
 * Runs one of four deferred actions on its target, chosen by kind, so callers can post the work to
 * a Handler or a view. Kind 0 shows a KeyboardObserverLegacy's popup and hooks the observer as its
 * listener; kind 1 finishes billing setup for HomeActivity; kind 2 starts a Lottie animation; any
 * other kind completes the splash icon animation. The target's type must match the kind, or the
 * cast throws ClassCastException.
 */
package com.melvovio.isubway.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.onboarding.OnboardingManager;

import app.debug.BillingCallback;
import app.keyboard.KeyboardHeightProvider;
import util.log.AppLog;
import app.purchase.SubscriptionManager;
import app.util.AndroidUtils;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                KeyboardObserverLegacy observer = (KeyboardObserverLegacy) target;
                KeyboardHeightProvider keyboardPopup = observer.keyboardPopup;
                // The popup can only be shown once its anchor has a window token, and isShowing
                // keeps it from being shown twice; the listener is attached in every case.
                if (!keyboardPopup.isShowing() && keyboardPopup.anchorView.getWindowToken() != null) {
                    keyboardPopup.setBackgroundDrawable(new ColorDrawable(0));
                    keyboardPopup.showAtLocation(keyboardPopup.anchorView, 0, 0, 0);
                }
                keyboardPopup.listener = observer;
                break;
            case 1:
                BillingCallback callback = (BillingCallback) target;
                boolean subscribed = SubscriptionManager.getInstance().hasPurchases();
                Object host = callback.target;
                // A subscriber gets ads turned off and immersive mode on; otherwise AdsManager is
                // touched first and then the activity sets up advertising.
                if (subscribed) {
                    Activity activity = (HomeActivity) host;
                    AdManager.disableAds();
                    AndroidUtils.applyImmersiveMode(activity.getWindow());
                } else {
                    AdsManager.getInstance();
                    HomeActivity homeActivity = (HomeActivity) host;
                    homeActivity.setUpAdvertising();
                }
                // Billing is ready (state 3) only after a first start's onResume has passed, so
                // onboarding that is due is raised here, as onResume triggers it.
                HomeActivity home = (HomeActivity) host;
                if (home.loadingSplash.isLocationVisible() && !OnboardingManager.getInstance().resumed
                        && !OnboardingManager.getInstance().hasUserSeenOnboarding(home)) {
                    home.mapViewModel.getOnboardingVisible().setValue(Boolean.TRUE);
                }
                break;
            case 2:
                ((LottieAnimationView) target).playAnimation();
                break;
            default:
                SplashAnimationController controller = (SplashAnimationController) target;
                AppLog.debug("w", "completeIconAnimationToEnd onboarding?[" + controller.onboardingShown + "]");
                // Setting iconAnimationDone before resuming makes any later
                // checkAnimationCanContinue call decline to post this task again.
                controller.iconAnimationDone = true;
                controller.iconView.resumeAnimation();

                // While onboarding is showing the fade is held back; continueStartup starts it
                // once onboarding ends.
                if (!controller.onboardingShown) {
                    controller.startBackgroundFadeAnimation();
                }
                break;
        }
    }
}
