package billingclient;

/**
 * Hears how a billing connection attempt ended, and later that the connection was lost
 * (result SERVICE_ERROR).
 */
public interface SetupListener {
    void onBillingSetupFinished(BillingResult result);
}
