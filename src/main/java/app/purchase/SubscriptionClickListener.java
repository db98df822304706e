/*
 * Handles clicks for the free-trial screen's two buttons, picking the behaviour by the action code
 * given at construction. Code 0 starts the trial purchase, and any other code closes the offer.
 */
package app.purchase;

import android.os.Bundle;
import android.view.View;

import app.analytics.Analytics;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final FreeTrialOfferView owner;

    public SubscriptionClickListener(FreeTrialOfferView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The guard is checked and consumed before anything else, so the purchase and
                // closeOffer share a single pass.
                if (!owner.actionGuard.canProceed()) {
                    return;
                }

                owner.actionGuard.consume();

                // The event logs the product, base plan and offer ids before the flow starts.
                Bundle eventBundle = new Bundle();
                eventBundle.putString("product_id", owner.trialProduct.productId);
                eventBundle.putString("base_plan_id", owner.trialProduct.basePlanId);
                eventBundle.putString("offer_id", owner.trialProduct.offerId);

                Analytics.logEvent("Welcome_Privacy_Free_Trial", eventBundle);

                // The purchase flow starts only while the dialog is attached to an activity. It
                // passes the product details and the offer tag found in onSubscriptionsLoaded.
                if (owner.dialog != null && owner.dialog.getActivity() != null) {
                    if (owner.trialProduct != null) {
                        com.bumptech.glide.d_2.D(view.getContext());
                        DebugLog.debug("z", "startSubscriptionFlow [" + owner.trialProduct.productId + "] ");
                        owner.overlay.launchPurchaseFlow(owner.dialog.getActivity(), owner.trialProduct.product, owner.trialProduct.offerTag);
                    }
                }
                break;
            default:
                // closeOffer applies the shared guard itself.
                owner.closeOffer();
        }
    }
}
