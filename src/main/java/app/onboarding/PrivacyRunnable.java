/*
 * Carries out the two deferred steps of the privacy screen. Action 0 logs the free choice along
 * with whether the subscription dialog had been opened, completes onboarding through
 * OnboardingManager, logs acceptance and finishes the activity. Any other action reads the
 * subscription_free_trial remote flag and either starts a free-trial eligibility check or consents
 * directly.
 */
package app.onboarding;

import android.os.Bundle;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.onboarding.OnboardingManager;

import app.purchase.SubscriptionManager;

import app.remoteconfig.RemoteConfigManager;

import util.log.AppLog;

public final class PrivacyRunnable implements Runnable {
    public final int action;
    public final PrivacyOnboardingFragment owner;

    public PrivacyRunnable(PrivacyOnboardingFragment privacyOnboardingFragment, int action) {
        this.action = action;
        this.owner = privacyOnboardingFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PrivacyOnboardingFragment privacyOnboardingFragment = this.owner;
        switch (action) {
            case 0: {
                int index = PrivacyOnboardingFragment.requestIndex;
                privacyOnboardingFragment.getClass();
                Bundle bundle = new Bundle();
                // subscribeClicked is true only after showSubscriptions has run, so this marks a
                // free choice made after the dialog was opened.
                bundle.putBoolean("after_subscription_fail", privacyOnboardingFragment.subscribeClicked);
                AnalyticsManager.getInstance().logEvent("Welcome_Privacy_Free", bundle);
                OnboardingManager.getInstance().completeOnboarding(privacyOnboardingFragment.getActivity(), false);
                AnalyticsManager.getInstance().logEvent("Welcome_Privacy_Accepted");
                // Finishing comes last, after onboarding is recorded and both events are logged.
                privacyOnboardingFragment.getActivity().finish();
                return;
            }
            default: {
                int index = PrivacyOnboardingFragment.requestIndex;
                privacyOnboardingFragment.getClass();
                boolean supportsFreeTrial = RemoteConfigManager.getInstance().getBoolean("subscription_free_trial");
                AppLog.debug("f", "supports free trial = " + supportsFreeTrial);
                if (supportsFreeTrial) {
                    // On this branch consent is left to the callback given to
                    // checkFreeTrialEligibility; nothing else runs here.
                    SubscriptionManager.getInstance().checkFreeTrialEligibility(new androidx.core.view.inputmethod.b(privacyOnboardingFragment, 5));
                    return;
                } else {
                    privacyOnboardingFragment.onUserConsented();
                    return;
                }
            }
        }
    }
}
