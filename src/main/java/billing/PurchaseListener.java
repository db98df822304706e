package billing;

/**
 * The screen that purchase events are addressed to (HomeActivity).
 */
public interface PurchaseListener {
}
