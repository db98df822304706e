package app.config;

import app.purchase.SubscriptionItem;

/**
 * What this app's subscription offers, for the paywall pages, and the products to offer when
 * remote config names none.
 */
public final class LazyFactory {
    /**
     * Left, centre (the popular choice) and right tier.
     */
    public static final SubscriptionItem[] defaultSubscriptions = {
            new SubscriptionItem("lifetime_subscription", null, null, "inapp"),
            new SubscriptionItem("v2_annual", null, null, "subs"),
            new SubscriptionItem("v2_monthly", null, null, "subs")
    };
    /**
     * The optional features are off for this city, so their pages are left out of the paywall.
     */
    public static final boolean officialMapsEnabled = false;
    public static final boolean carriageExitsEnabled = false;
    public static final boolean firstLastTimesEnabled = false;
    public static final boolean enhancedWidgetEnabled = false;
    public static final String subscriptionTypeName = "VIP";

    private LazyFactory() {
    }
}
