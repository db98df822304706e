package app.task;

import java.util.List;

import billingclient.BillingResult;

/**
 * Answer to a product details query: the result and the products found, empty on failure.
 */
public interface Registrar {
    void onResponse(BillingResult result, List<ProductDetails> products);
}
