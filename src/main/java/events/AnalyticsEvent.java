package events;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.melvovio.analytics.AnalyticsManager;

import app.purchase.DebugLog;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionPurchaseListener;
import billingclient.BillingResult;
import billingclient.ConsumeListener;

/**
 * A small callback whose role is picked by kind: 5 hears a consume result, 7 takes the product id
 * that a user's purchases start with ("ads" when there is none), 8 (registered when onboarding
 * ends) keeps the analytics user property "subscriber" in step with the purchases, 13 and 14 set
 * up the paywall's page indicator tabs.
 */
public final class AnalyticsEvent implements TabLayoutMediator.TabConfigurationStrategy, ConsumeListener, SubscriptionPurchaseListener {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    public final void accept(String productId) {
        DebugLog.debug("b", "active product [" + productId + "]");
    }

    /**
     * The page indicator's tabs are plain dots: no text or icon.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Nothing to set: a dot per page.
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        report(result);
    }

    @Override
    public void onBillingSetup() {
    }

    @Override
    public void onPurchasesUpdated() {
        if (kind == 8) {
            AnalyticsManager.getInstance().updateUserProperty("subscriber", String.valueOf(SubscriptionManager.getInstance().hasPurchases()));
        }
    }

    @Override
    public void onPurchaseError(int responseCode) {
    }

    @Override
    public void onUserCancelled() {
    }

    public static void report(BillingResult result) {
        Log.d("d", "onConsumeResponse [" + result.responseCode + "] [" + result.debugMessage + "]");
    }
}
