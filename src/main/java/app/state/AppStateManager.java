/*
 * Keeps one lazily created instance whose refresh copies three purchase flags from the purchase
 * handler and subscription manager onto the health check reporter, where later reports read them.
 */
package app.state;

import ads.identifier.HealthCheckReporter;
import app.purchase.IabHandler2;
import app.purchase.SubscriptionManager;

/**
 * The purchase state that the health check reports, refreshed when the purchases change.
 */
public final class AppStateManager {
    private static AppStateManager instance;

    private AppStateManager() {
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public final void refresh() {
        HealthCheckReporter reporter = HealthCheckReporter.getInstance();
        IabHandler2 purchases = IabHandler2.instance();
        reporter.adsPurchased = purchases.purchaseExists("remove_ads");
        // The bulk flag is true when either of the two lifetime products is owned.
        reporter.bulkPurchased = purchases.purchaseExists("lifetime_saver") || purchases.purchaseExists("discount_lifetime_saver");
        reporter.subscriber = SubscriptionManager.getInstance().hasActiveSubscription();
    }
}
