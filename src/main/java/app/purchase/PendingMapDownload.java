package app.purchase;

import java.util.ArrayList;

import app.task.BasePlanMatch;
import app.task.ProductDetails;

/**
 * Turns the free-trial product query into an eligibility answer. Play lists a free-trial offer
 * only to users who may take it, so the user is eligible when a product came back with an offer
 * whose first phase is free.
 */
public final class PendingMapDownload implements SubscriptionCallback {
    public final MarkerOverlay overlay;

    public PendingMapDownload(MarkerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSubscriptionsFailed() {
        overlay.onEligibilityResult(false);
    }

    @Override
    public void onSubscriptionsLoaded(ArrayList products) {
        boolean eligible = false;
        for (Object product : products) {
            for (BasePlanMatch offer : ((ProductDetails) product).basePlans) {
                if (!offer.pricing.phases.isEmpty() && offer.pricing.phases.get(0).priceAmountMicros == 0) {
                    eligible = true;
                }
            }
        }
        DebugLog.debug(SubscriptionManager.TAG, "free trial eligible [" + eligible + "]");
        overlay.onEligibilityResult(eligible);
    }
}
