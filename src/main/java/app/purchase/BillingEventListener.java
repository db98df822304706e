package app.purchase;

/**
 * The screen that a purchase launcher reports to: the subscription dialog.
 */
public interface BillingEventListener {
}
