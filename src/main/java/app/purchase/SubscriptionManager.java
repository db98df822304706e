/*
 * Keeps one shared manager for Google Play billing state. initialize decodes the public key and
 * builds the BillingManager, whose update listener is the r_2 that holds this manager. Purchases
 * in the purchases list are classified only by their product id strings, which separate
 * subscriptions, lifetime purchases and add-ons. Product queries go through the billing manager
 * with a result handler, and listeners live in a synchronized list. initialize must run first:
 * consumeProduct and hasPurchase read billingClient directly, while queryAvailableSubscriptions
 * reports failure when it is still null.
 */
package app.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.billing.DispatchTask;
import billing.BillingManager;
import events.AnalyticsEvent;

public final class SubscriptionManager {
    public static final String[] ADDON_PRODUCT_IDS;
    public static String encodedPayload;
    public static Bundle savedState;
    public static final String TAG;
    public static SubscriptionManager instance;
    public BillingManager billingClient;
    /**
     * Starts at 1 and is set to 2 by initialize; no other method here changes it.
     */
    public int connectionState = 1;
    public List purchases = new ArrayList();
    /**
     * addListener and removeListener also lock this list, so each contains check and the change
     * that follows happen as one step.
     */
    public final List listeners = Collections.synchronizedList(new ArrayList());
    public final com.google.protobuf.r_2 updateListener = new com.google.protobuf.r_2(this);

    static {
        TAG = SubscriptionManager.class.getSimpleName();
        encodedPayload = "";
        savedState = null;
        // getSubscriptionPeriod reports these five ids as gifted.
        ADDON_PRODUCT_IDS = new String[]{"remove_ads", "first_last", "tube_exits", "lifetime_saver", "discount_lifetime_saver"};
    }

    public static void checkFreeTrialEligibility(MarkerOverlay markerOverlay) {
        ArrayList arrayList = new ArrayList();
        // Asks only about v2_free_trial as a subscription, with no in-app ids. The overlay reaches
        // the query wrapped in a PendingMapDownload.
        arrayList.add("v2_free_trial");
        getInstance().queryAvailableSubscriptions(new PendingMapDownload(markerOverlay), arrayList, new ArrayList());
    }

    public static SubscriptionManager getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public static void initialize(Context context, String base64PublicKey) {
        SubscriptionManager manager = getInstance();
        // Flag 0 is Base64.DEFAULT. The decoded bytes are read as UTF-8 text and passed to
        // BillingManager as the key.
        String publicKey = new String(Base64.decode(base64PublicKey, 0), StandardCharsets.UTF_8);
        manager.billingClient = new BillingManager(context, manager.updateListener, publicKey);
        // Set only after the billing manager exists.
        manager.connectionState = 2;
    }

    public static void openManageSubscriptions(FragmentActivity activity) {
        DebugLog.debug(TAG, "openSubManageScreen");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
        activity.startActivity(intent);
    }

    public final void addListener(SubscriptionPurchaseListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public final void consumeProduct(String productId) {
        this.billingClient.consumeProduct(productId);
    }

    public final boolean hasActiveSubscription() {
        Iterator it = this.purchases.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((Purchase) it.next()).getProducts().iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                // Only these nine subscription ids count. Lifetime ids and add-on ids do not
                // count, and null ids are skipped.
                if (str != null && (str.equals("standard_monthly") || str.equals("standard_quarterly") || str.equals("standard_annually") || str.equals("v2_monthly") || str.equals("melvovio_annual") || str.equals("melvovio_monthly") || str.equals("melvovio") || str.equals("v2_annual") || str.equals("v2_free_trial"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final List getPurchases() {
        // Returns the live list, so callers see and can change the manager's own purchases.
        return this.purchases;
    }

    public final String getSubscriptionPeriod() {
        // The first matching id in purchase order decides: purchases [remove_ads] then [v2_annual]
        // give gifted, because remove_ads is met first. Ids that match no group are skipped, and
        // the method returns null when none match.
        Iterator it = this.purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            if (purchase.getProducts().size() > 0) {
                for (String productId : (ArrayList<String>) purchase.getProducts()) {
                    if (productId != null) {
                        if (productId.equals("standard_monthly") || productId.equals("v2_monthly") || productId.equals("melvovio_monthly")) {
                            return "monthly";
                        }
                        if (productId.equals("standard_quarterly")) {
                            return "quarterly";
                        }
                        if (productId.equals("standard_annually") || productId.equals("v2_annual") || productId.equals("v2_free_trial") || productId.equals("melvovio_annual")) {
                            return "yearly";
                        }
                        if (productId.equals("lifetime_subscription") || productId.equals("lifetime_migrated")) {
                            return "lifetime";
                        }
                        if (productId.equals("remove_ads") || productId.equals("first_last") || productId.equals("tube_exits") || productId.equals("lifetime_saver") || productId.equals("discount_lifetime_saver")) {
                            return "gifted";
                        }
                    }
                }
            }
        }
        return null;
    }

    public final void queryAvailableSubscriptions(SubscriptionCallback callback, ArrayList productIds, ArrayList inAppProductIds) {
        DebugLog.debug(TAG, "getListOfAvailableSubscriptions subs[" + productIds.size() + "] oneTimes[" + inAppProductIds.size() + "]");
        // The failure path below reads the callback only through this weak reference, so a
        // callback that has already been collected is skipped silently.
        WeakReference<SubscriptionCallback> weakReference = new WeakReference<>(callback);
        BillingManager localBillingClient = this.billingClient;
        // Without initialize there is no billing manager, so the query fails at once instead of
        // being sent.
        if (localBillingClient == null) {
            if (weakReference.get() != null) {
                weakReference.get().onSubscriptionsFailed();
                return;
            }
            return;
        }
        ArrayList arrayList = new ArrayList();
        com.applovin.impl.mediation.debugger.ui.a.g_2 resultHandler = new com.applovin.impl.mediation.debugger.ui.a.g_2(this, inAppProductIds, callback, weakReference);
        // The task gets the subscription ids, a new empty list and the handler, which holds the
        // in-app ids and both references to the callback. The task runs on the billing manager.
        DispatchTask completeQuery = new DispatchTask(localBillingClient, productIds, arrayList, resultHandler, 3);
        localBillingClient.execute(completeQuery);
    }

    public final void getActiveProductId(AnalyticsEvent callback) {
        // Gathers every product id of every purchase and reports only the first. For example,
        // purchases [v2_monthly] and [remove_ads] report v2_monthly, and no purchases report
        // "ads".
        ArrayList arrayList = new ArrayList();
        Iterator it = this.purchases.iterator();
        while (it.hasNext()) {
            arrayList.addAll(((Purchase) it.next()).getProducts());
        }
        if (arrayList.size() > 0) {
            callback.accept((String) arrayList.get(0));
        } else {
            callback.accept("ads");
        }
    }

    public final boolean hasPurchase(String productId) {
        boolean found;
        // Checks the billing manager's owned purchases first, then falls back to the purchases
        // list, so an id found in either returns true. Reading billingClient here requires
        // initialize to have run.
        Iterator it = this.billingClient.ownedPurchases.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            if (((Purchase) it.next()).getProducts().contains(productId)) {
                found = true;
                break;
            }
        }
        if (!found) {
            List purchaseList = this.purchases;
            found = false;
            // A null purchases list counts as not found.
            if (purchaseList != null) {
                Iterator it2 = purchaseList.iterator();
                loop1: while (true) {
                    do {
                        if (!it2.hasNext()) {
                            break loop1;
                        }
                    } while (!((Purchase) it2.next()).getProducts().contains(productId));
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasPurchases() {
        // True for any purchase, add-ons included, unlike hasActiveSubscription.
        return this.purchases.size() > 0;
    }

    /**
     * A subscriber holds one of the subscription products; add-ons alone do not count.
     */
    public final boolean isSubscribed() {
        return hasActiveSubscription();
    }

    /**
     * A VIP has any purchase, add-ons included, and sees no ads.
     */
    public final boolean isVip() {
        return hasPurchases();
    }

    public final void removeListener(SubscriptionPurchaseListener listener) {
        // Uses the same locking as addListener; removing an absent listener does nothing.
        synchronized (this.listeners) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }
}
