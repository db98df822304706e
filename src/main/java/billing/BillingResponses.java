/*
 * Shared BillingResult instances that billing code returns as fixed results; BillingTask, for one,
 * uses OK and SERVICE_ERROR. Code 0 is success, negative codes mark connection, timeout or
 * unsupported-feature cases, and positive codes are service errors.
 */
package billing;

import billingclient.BillingResult;

/**
 * The billing client's fixed results, by what went wrong.
 */
public final class BillingResponses {
    /**
     * The message is empty rather than null, the same as a BillingResult built with no arguments.
     */
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult SERVICE_ERROR = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    /**
     * Every unsupported-feature result shares code -2 and differs only in its message, so code
     * that branches on the code alone cannot tell them apart.
     */
    public static final BillingResult SUBSCRIPTIONS_UNSUPPORTED = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_UNSUPPORTED = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_UNSUPPORTED = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_UNSUPPORTED = new BillingResult(-2, "Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKEN_UNSUPPORTED = new BillingResult(-2, "Client does not support offer_id_token.");
    public static final BillingResult CONSUME_UNSUPPORTED = new BillingResult(-2, "Client does not support consuming purchases.");
    public static final BillingResult INVALID_TOKEN = new BillingResult(5, "Invalid purchase token.");

    /**
     * Private, so the class serves only as a holder of these constants.
     */
    private BillingResponses() {
    }
}
