/*
 * Receives a free-trial eligibility answer and decides whether to show the free-trial upsell for
 * the stored activity, entry point and source id. The screen opens only when eligibility is
 * allowed, the private subprefs file has no known_free_trial flag set, and SubscriptionManager
 * holds no purchases. Every other path logs why and instead reports a minor interaction to the
 * SubscriptionUpsell singleton.
 */
package app.purchase;

import androidx.fragment.app.FragmentActivity;

public final class FreeTrialCallback implements MarkerOverlay {
    public final FragmentActivity activity;
    public final int entryPoint;
    public final int sourceId;
    public final SubscriptionUpsell owner;

    public FreeTrialCallback(SubscriptionUpsell owner, FragmentActivity activity, int entryPoint, int sourceId) {
        this.owner = owner;
        this.activity = activity;
        this.entryPoint = entryPoint;
        this.sourceId = sourceId;
    }

    @Override // app.purchase.MarkerOverlay
    public final void onEligibilityResult(boolean allowed) {
        DebugLog.debug("h0", "showFreeTrialIfAllowedAfterRemoteUpsellTrigger allowed [" + allowed + "]");
        if (allowed) {
            FragmentActivity activity = this.activity;
            // A missing known_free_trial key reads as false, so a user with no stored flag and no
            // purchases still qualifies.
            if (!activity.getSharedPreferences("subprefs", 0).getBoolean("known_free_trial", false) && !SubscriptionManager.getInstance().hasPurchases()) {
                SubscriptionUpsell.showFreeTrialUpsell(activity, this.entryPoint, this.sourceId);
            } else {
                DebugLog.debug("h0", "showFreeTrialIfAllowedAfterRemoteUpsellTrigger user has had a free trial before, skip the free trial screen");
                SubscriptionUpsell.getInstance().reportMinorInteraction();
            }
        } else {
            DebugLog.debug("h0", "showFreeTrialIfAllowedAfterRemoteUpsellTrigger user is not eligible for a free trial, skip the screen");
            SubscriptionUpsell.getInstance().reportMinorInteraction();
        }
    }
}
