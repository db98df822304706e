/*
 * Reloads owned purchases in two chained asynchronous queries: the subscription query starts only
 * inside the in-app callback, so both lists exist before they are merged and handed to
 * onPurchasesLoaded.
 */
package app.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import billing.BillingManager;

/**
 * A request that the billing manager runs once connected. Kind 1 reloads the purchases owned
 * (one-time products, then subscriptions). Product lookups are DispatchTask's kind 3.
 */
public final class BillingTask implements Runnable {
    public final BillingManager manager;
    public final int kind;

    public BillingTask(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        manager.billingClient.queryPurchasesAsync("inapp", (result, inAppPurchases) -> {
            Log.i("d", "queryPurchases Querying purchases result code: " + result.responseCode);
            manager.billingClient.queryPurchasesAsync("subs", (subsResult, subscriptions) -> {
                Log.i("d", "queryPurchases Querying subscriptions result code: " + subsResult.responseCode);
                // The in-app list is copied first, so it is kept even when the subscription query
                // fails; a response code of 0 adds the subscriptions, e.g. 2 in-app plus 1
                // subscription gives 3 purchases.
                List purchases = new ArrayList(inAppPurchases);
                if (subsResult.responseCode == 0) {
                    purchases.addAll(subscriptions);
                } else {
                    Log.e("d", "queryPurchases Got an error response trying to query subscription purchases. Proceed with IAP list");
                }
                manager.onPurchasesLoaded(purchases);
            });
        });
    }
}
