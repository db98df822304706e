/*
 * Routes clicks from the privacy screen's three buttons back into PrivacyOnboardingFragment by
 * action code. Action 0 consents at once, and action 1 is the free choice, which first checks a
 * stored subscriber flag. Any other value opens the subscription dialog.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;

import com.melvovio.isubway.onboarding.OnboardingManager;

import app.remoteconfig.RemoteConfigManager;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int action;
    public final PrivacyOnboardingFragment owner;

    public PrivacyClickListener(PrivacyOnboardingFragment privacyOnboardingFragment, int action) {
        this.action = action;
        this.owner = privacyOnboardingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        PrivacyOnboardingFragment privacyOnboardingFragment = this.owner;
        switch (action) {
            case 0: {
                int index = PrivacyOnboardingFragment.requestIndex;
                privacyOnboardingFragment.onUserConsented();
                return;
            }
            case 1: {
                int index = PrivacyOnboardingFragment.requestIndex;
                privacyOnboardingFragment.getClass();
                OnboardingManager onboardingManager = OnboardingManager.getInstance();
                Context activity = privacyOnboardingFragment.getActivity();
                onboardingManager.getClass();
                // Former subscribers consent directly; others first check the free trial offer
                if (!activity.getSharedPreferences("OnboardingPrefs", Context.MODE_PRIVATE).getBoolean("has_been_sub", false)) {
                    RemoteConfigManager.getInstance().runWhenReady(new PrivacyRunnable(privacyOnboardingFragment, 1));
                    return;
                } else {
                    privacyOnboardingFragment.onUserConsented();
                    return;
                }
            }
            // Action 2 from the VIP card and any unknown action end here; false is passed through
            // as the dialog's offerFreeTrial argument.
            default: {
                int index = PrivacyOnboardingFragment.requestIndex;
                privacyOnboardingFragment.showSubscriptions("OnBoard", false);
                return;
            }
        }
    }
}
