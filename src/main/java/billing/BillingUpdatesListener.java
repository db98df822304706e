package billing;

import java.util.List;

/**
 * What the billing manager tells the app: the connection is ready, the verified purchases owned
 * now, a failed purchase flow, or one that the user cancelled.
 */
public interface BillingUpdatesListener {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(List purchases);

    void onPurchaseError(int responseCode);

    void onUserCancelled();
}
