package app.billing;

import android.support.v4.media.session.i_2;
import android.util.Log;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.task.ProductEntry;
import app.task.ProductEntryBuilder;
import app.task.Registrar;
import app.task.TaskHolder;
import billing.BillingManager;

/**
 * A request that the billing manager runs once connected. Kind 1 reloads the purchases owned
 * (one-time products, then subscriptions); kind 3 looks up products: the subscription ids
 * (subs), else the one-time ids (inApps), answering the listener. A query mixes no types.
 */
public final class BillingTask implements Runnable {
    public final BillingManager manager;
    public final List subs;
    public final List inApps;
    public final Registrar listener;
    public final int kind;

    public BillingTask(BillingManager manager, int kind) {
        this(manager, null, null, null, kind);
    }

    public BillingTask(BillingManager manager, List subs, List inApps, Registrar listener, int kind) {
        this.manager = manager;
        this.subs = subs;
        this.inApps = inApps;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            manager.billingClient.queryPurchasesAsync("inapp", (result, inAppPurchases) -> {
                Log.i("d", "queryPurchases Querying purchases result code: " + result.responseCode);
                manager.billingClient.queryPurchasesAsync("subs", (subsResult, subscriptions) -> {
                    Log.i("d", "queryPurchases Querying subscriptions result code: " + subsResult.responseCode);
                    List purchases = new ArrayList(inAppPurchases);
                    if (subsResult.responseCode == 0) {
                        purchases.addAll(subscriptions);
                    } else {
                        Log.e("d", "queryPurchases Got an error response trying to query subscription purchases. Proceed with IAP list");
                    }
                    manager.onPurchasesLoaded(purchases);
                });
            });
            return;
        }
        List<ProductEntry> products = new ArrayList<>();
        for (Object id : subs) {
            ProductEntryBuilder entry = new ProductEntryBuilder(0);
            entry.productId = (String) id;
            entry.productType = "subs";
            products.add(entry.build());
        }
        for (Object id : inApps) {
            ProductEntryBuilder entry = new ProductEntryBuilder(0);
            entry.productId = (String) id;
            entry.productType = "inapp";
            products.add(entry.build());
        }
        Log.d("d", "querySkuDetailsAsync querying product details for [" + products.size() + "] items");
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet<String> types = new HashSet<>();
        for (ProductEntry product : products) {
            if (!"play_pass_subs".equals(product.productType)) {
                types.add(product.productType);
            }
        }
        if (types.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        i_2 params = new i_2(null);
        params.d = ImmutableList.copyOf(products);
        manager.billingClient.queryProductDetailsAsync(new TaskHolder(params), listener);
    }
}
