package com.applovin.impl.mediation.debugger.ui.a;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.billing.DispatchTask;
import app.purchase.DebugLog;
import app.purchase.SubscriptionCallback;
import app.purchase.SubscriptionManager;
import app.task.Registrar;
import billingclient.BillingResult;

/**
 * SubscriptionManager's answer to a subscriptions query. The one-time products, if any were asked
 * for, are then looked up in a query of their own (a query holds one type), and the callback gets
 * both lists together, or a failure. The callback is reached through its weak reference only.
 */
public final class g_2 implements Registrar {
    public final SubscriptionManager manager;
    public final ArrayList inAppProductIds;
    public final SubscriptionCallback callback;
    public final WeakReference<SubscriptionCallback> callbackRef;

    public g_2(SubscriptionManager manager, ArrayList inAppProductIds, SubscriptionCallback callback, WeakReference<SubscriptionCallback> callbackRef) {
        this.manager = manager;
        this.inAppProductIds = inAppProductIds;
        this.callback = callback;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void onResponse(BillingResult result, List products) {
        DebugLog.debug(SubscriptionManager.TAG, "onProductDetailsResponse subs [" + result.responseCode + "] count [" + products.size() + "]");
        if (result.responseCode != 0) {
            deliver(null);
            return;
        }
        ArrayList found = new ArrayList(products);
        if (inAppProductIds.isEmpty()) {
            deliver(found);
            return;
        }
        manager.billingClient.execute(new DispatchTask(manager.billingClient, new ArrayList(), inAppProductIds, (Registrar) (inAppResult, inApps) -> {
            DebugLog.debug(SubscriptionManager.TAG, "onProductDetailsResponse oneTimes [" + inAppResult.responseCode + "] count [" + inApps.size() + "]");
            if (inAppResult.responseCode == 0) {
                found.addAll(inApps);
            }
            deliver(found);
        }, 3));
    }

    private void deliver(ArrayList products) {
        SubscriptionCallback target = callbackRef.get();
        if (target == null) {
            return;
        }
        if (products == null) {
            target.onSubscriptionsFailed();
        } else {
            target.onSubscriptionsLoaded(products);
        }
    }
}
