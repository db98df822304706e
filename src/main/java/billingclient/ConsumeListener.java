package billingclient;

/**
 * Answer to a consume call: the result and the token of the purchase.
 */
public interface ConsumeListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
