package store;

import java.util.List;

import billingclient.BillingResult;

/**
 * Hears about purchases that change outside a query: a finished or failed purchase flow.
 * purchases is null when the update carries none.
 */
public interface UpdateListener {
    void onUpdate(BillingResult result, List purchases);
}
