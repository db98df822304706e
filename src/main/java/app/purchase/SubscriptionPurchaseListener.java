package app.purchase;

/**
 * Hears SubscriptionManager's billing news, on the main thread.
 */
public interface SubscriptionPurchaseListener {
    void onBillingSetup();

    /**
     * The purchases are known anew (SubscriptionManager.purchases).
     */
    void onPurchasesUpdated();

    void onPurchaseError(int responseCode);

    void onUserCancelled();

    /**
     * The user became paid (true) or stopped being paid (false).
     */
    default void onSubscriptionStateChanged(boolean subscribed) {
    }

    /**
     * Whether a product asked about is on sale.
     */
    default void onAvailabilityChecked(boolean skuExists) {
    }
}
