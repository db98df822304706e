/*
 * Decides whether ads may be shown from the onboarding state and the subscription state, and holds
 * a host event together with a mode number.
 */
package com.melvovio.isubway.advertising;

import app.purchase.SubscriptionManager;

import com.melvovio.isubway.onboarding.OnboardingManager;

import events.AnalyticsEvent;

public final class AdEligibilityChecker {

    public final int mode;
    public final AnalyticsEvent host;

    public AdEligibilityChecker(AnalyticsEvent host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    // ads are eligible only outside onboarding and for users without a subscription
    public final boolean isAdEligible() {
        boolean result = false;
        switch (mode) {
            case 0:
                // Mode 0 and every other mode use this same expression. With onboarding resumed
                // the result is false; otherwise it is true only for a user who is not subscribed.
                return !OnboardingManager.getInstance().resumed ? !SubscriptionManager.getInstance().isSubscribed() : result;
            default:
                return !OnboardingManager.getInstance().resumed ? !SubscriptionManager.getInstance().isSubscribed() : result;
        }
    }
}
