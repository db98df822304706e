package callbacks;

import app.ads2.AdState;
import app.purchase.SubscriptionPurchaseListener;

/**
 * Billing news heard by the home screen once the splash is gone; kind 7 keeps the ad state's paid
 * flag in step with the user's paid state.
 */
public final class SubscriptionCallback implements SubscriptionPurchaseListener {
    public final int kind;

    public SubscriptionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onBillingSetup() {
    }

    @Override
    public final void onPurchasesUpdated() {
    }

    @Override
    public final void onPurchaseError(int responseCode) {
    }

    @Override
    public final void onUserCancelled() {
    }

    @Override
    public final void onSubscriptionStateChanged(boolean subscribed) {
        if (kind == 7) {
            AdState.getInstance().setPurchased(subscribed);
        }
    }
}
