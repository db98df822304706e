package app.debug;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.b.f0_2;
import com.applovin.exoplayer2.b.z_2;
import com.mxdata.dubaimetro.Market.R;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.DeferredTask;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.onboarding.OnboardingManager;

import app.ads2.UpgradeUriResolver;
import app.map.MapViewModel;
import app.onboarding.PrivacyOnboardingFragment;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionPurchaseListener;
import app.purchase.SubscriptionUpsell;
import app.state.AppStateManager;
import util.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * One listener class serves several owners, and `kind` fixes what `target` must be: 0 is an
 * AboutFragment, 1 a HomeActivity, and any other value a PrivacyOnboardingFragment. A mismatched
 * pair throws ClassCastException on the first callback that casts.
 */
public final class BillingCallback implements SubscriptionPurchaseListener {
    public final int kind;
    public final Object target;

    public BillingCallback(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override // app.purchase.SubscriptionPurchaseListener
    public final void onPurchaseError(int i) {
        switch (kind) {
            case 1:
                AppLog.debug("HomeActivity", "onPurchaseError");
                return;
            default:
                return;
        }
    }

    @Override // app.purchase.SubscriptionPurchaseListener
    public final void onBillingSetup() {
        switch (kind) {
            case 0:
                AboutFragment aboutFragment = (AboutFragment) target;
                aboutFragment.refreshOnUiThread();
                return;
            case 1:
                AppLog.debug("HomeActivity", "onBillingSetup");
                return;
            default:
                return;
        }
    }

    @Override // app.purchase.SubscriptionPurchaseListener
    public final void onSubscriptionStateChanged(boolean z) {
        switch (kind) {
            case 1:
                HomeActivity homeActivity = (HomeActivity) target;
                homeActivity.runOnUiThread(new z_2(3, this, z));
                return;
            default:
                return;
        }
    }

    @Override // app.purchase.SubscriptionPurchaseListener
    public final void onUserCancelled() {
        switch (kind) {
            case 1:
                AppLog.debug("HomeActivity", "onUserCancelled");
                return;
            default:
                return;
        }
    }

    /**
     * For kind 1 the order is: refresh app state, push analytics user properties, start background
     * work, then write the subscription snapshot to the content provider. The last two steps are
     * skipped once the activity is destroyed.
     */
    @Override // app.purchase.SubscriptionPurchaseListener
    public final void onPurchasesUpdated() {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                AboutFragment aboutFragment = (AboutFragment) obj;
                aboutFragment.refreshOnUiThread();
                return;
            case 1:
                AppLog.debug("HomeActivity", "onPurchasesUpdated");
                HomeActivity homeActivity = (HomeActivity) obj;
                homeActivity.runOnUiThread(new DeferredTask(this, 1));
                AppStateManager.getInstance().refresh();
                Context applicationContext = homeActivity.getApplicationContext();
                AppLog.debug("b", "updateFirebaseUserProperties");
                // Precedence is an active purchase first, then the "has_subscribed_before" flag
                // ("lapsed"), else "non_subscriber". A past subscriber who buys again is therefore
                // reported as "subscriber".
                if (applicationContext != null) {
                    boolean subscribed = SubscriptionManager.getInstance().hasPurchases();
                    SubscriptionUpsell.getInstance();
                    boolean subscribedBefore = applicationContext.getSharedPreferences("subprefs", 0)
                            .getBoolean("has_subscribed_before", false);
                    String subscriberStatus;
                    if (subscribed) {
                        subscriberStatus = "subscriber";
                    } else if (subscribedBefore) {
                        subscriberStatus = "lapsed";
                    } else {
                        subscriberStatus = "non_subscriber";
                    }
                    AppLog.debug("b", "updateFirebaseUserProperties sub status [" + subscriberStatus + "]");
                    AnalyticsManager.getInstance().updateUserProperty("mxd_subscriber_status", subscriberStatus);
                    if (SubscriptionManager.getInstance().hasPurchases()) {
                        String subscriptionType = SubscriptionManager.getInstance().getSubscriptionPeriod();
                        AppLog.debug("b", "updateFirebaseUserProperties sub type [" + subscriptionType + "]");
                        // A null period is not sent, so the type property is left as it was.
                        if (subscriptionType != null) {
                            AnalyticsManager.getInstance().updateUserProperty("mxd_subscriber_type", subscriptionType);
                        }
                    }
                    SharedPreferences counters = applicationContext.getSharedPreferences("firebasecounters", 0);
                    // Sent as a decimal string. It is "0" when the counter was never stored.
                    AnalyticsManager.getInstance().updateUserProperty("Sessions_since_install",
                            "" + counters.getLong("numberOfSessions", 0L));
                    AppLog.debug("b", "updateFirebaseUserProperties done");
                }
                if (!homeActivity.isDestroyed()) {
                    MapViewModel viewModel = homeActivity.mapViewModel;
                    OnboardingManager manager = OnboardingManager.getInstance();
                    new Thread(new f0_2(viewModel, manager, homeActivity, 28)).start();
                }
                if (!homeActivity.isDestroyed()) {
                    SubscriptionUpsell.getInstance();
                    boolean subscriberHasLapsed = homeActivity.getSharedPreferences("subprefs", 0)
                            .getBoolean("has_subscriber_lapsed", false);
                    SubscriptionUpsell.getInstance();
                    int hadTrial = homeActivity.getSharedPreferences("subprefs", 0)
                            .getBoolean("known_free_trial", false) ? 1 : 0;
                    boolean hasPurchases = SubscriptionManager.getInstance().hasPurchases();
                    String subscriptionPeriod = SubscriptionManager.getInstance().getSubscriptionPeriod();
                    // Values written when no purchase qualifies: a null name, with start and end
                    // both 0.
                    String productName = null;
                    long endTime = 0L;
                    long startTime = 0L;
                    // endTime doubles as a "found" marker, so later purchases are skipped once it
                    // is nonzero. A purchase with no purchaseTime and an unknown product leaves it
                    // at 0, so the next one may overwrite the fields.
                    for (Purchase purchase : (List<Purchase>) SubscriptionManager.getInstance().purchases) {
                        if (endTime == 0L && purchase.getProducts().size() > 0) {
                            productName = (String) purchase.getProducts().get(0);
                            startTime = purchase.getPurchaseTime();
                            ArrayList products = purchase.getProducts();
                            long duration;
                            if (products.size() > 0) {
                                String productId = (String) products.get(0);
                                // Periods are approximated in whole days, and one-off products map
                                // to Long.MAX_VALUE. An id missing from the table gives a duration
                                // of 0, so endTime equals the purchase time. Example:
                                // "standard_monthly" bought at t ends at t + 2,592,000,000 ms (30
                                // × 86,400,000).
                                HashMap<String, Long> hashMap = new HashMap<>();
                                TimeUnit timeUnit = TimeUnit.DAYS;
                                hashMap.put("standard_monthly", timeUnit.toMillis(30L));
                                hashMap.put("v2_monthly", timeUnit.toMillis(30L));
                                hashMap.put("standard_quarterly", timeUnit.toMillis(90L));
                                hashMap.put("standard_annually", timeUnit.toMillis(365L));
                                hashMap.put("v2_annual", timeUnit.toMillis(365L));
                                hashMap.put("v2_free_trial", timeUnit.toMillis(365L));
                                hashMap.put("melvovio_annual", timeUnit.toMillis(365L));
                                hashMap.put("melvovio_monthly", timeUnit.toMillis(30L));
                                hashMap.put("melvovio", timeUnit.toMillis(365L));
                                Long valueOf = Long.MAX_VALUE;
                                hashMap.put("lifetime_subscription", valueOf);
                                hashMap.put("remove_ads", valueOf);
                                hashMap.put("first_last", valueOf);
                                hashMap.put("tube_exits", valueOf);
                                hashMap.put("lifetime_saver", valueOf);
                                hashMap.put("discount_lifetime_saver", valueOf);
                                hashMap.put("lifetime_migrated", valueOf);
                                Long l = hashMap.get(productId);
                                if (l != null) {
                                    duration = l;
                                } else {
                                    duration = 0L;
                                }
                            } else {
                                duration = 0L;
                            }
                            // lifetime products never end; avoid overflowing past Long.MAX_VALUE
                            endTime = duration == Long.MAX_VALUE ? Long.MAX_VALUE
                                    : purchase.getPurchaseTime() + duration;
                        }
                    }
                    AppLog.debug("UpgradeProvider", "Save to content provider");
                    ContentValues values = new ContentValues();
                    values.put("package_name", homeActivity.getPackageName());
                    values.put("app_name", homeActivity.getString(R.string.app_name));
                    values.put("sps_city", homeActivity.getString(com.mxdata.dubaimetro.Market.R.string.sps_city));
                    // The status column is 1 with an active purchase, otherwise 2 if
                    // "has_subscriber_lapsed" is set, otherwise 0. This reads a different key from
                    // the "has_subscribed_before" flag used for the analytics status above.
                    values.put("status", Integer.valueOf(hasPurchases ? 1 : subscriberHasLapsed ? 2 : 0));
                    values.put("name", productName);
                    values.put("had_trial", Integer.valueOf(hadTrial));
                    values.put("type", subscriptionPeriod);
                    values.put("endtime", Long.valueOf(endTime));
                    values.put("starttime", Long.valueOf(startTime));
                    // A null URI skips the insert, and the success line is logged either way.
                    Uri uri = UpgradeUriResolver.resolve(homeActivity);
                    try {
                        if (uri != null) {
                            homeActivity.getContentResolver().insert(uri, values);
                        }
                        AppLog.debug("UpgradeProvider", "Save to content provider success");
                    } catch (SecurityException e) {
                        AppLog.error("UpgradeProvider", "Permission denied. You cannot insert into this database", e);
                    } catch (IllegalArgumentException e) {
                        AppLog.error("UpgradeProvider", "Unknown URI: " + uri, e);
                    }
                }
                return;
            default:
                // The privacy fragment reacts once: it updates visibility, cancels its countdown,
                // then unregisters this listener so later updates no longer reach it.
                AppLog.debug("f", "onPurchasesUpdated in Privacy fragment, we're ready");
                PrivacyOnboardingFragment privacyOnboardingFragment = (PrivacyOnboardingFragment) obj;
                privacyOnboardingFragment.updateSubscriptionVisibility();
                privacyOnboardingFragment.countdownTimer.cancel();
                SubscriptionManager.getInstance().removeListener(this);
                return;
        }
    }
}
