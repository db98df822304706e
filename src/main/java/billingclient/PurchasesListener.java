package billingclient;

import java.util.List;

/**
 * Answer to a purchases query: the result and the purchases owned, empty on failure.
 */
public interface PurchasesListener {
    void onPurchasesQueried(BillingResult result, List list);
}
