/*
 * A Callable that returns the Bundle from one getBuyIntentExtraParams call on the connection's
 * service, built from the stored version, product and extra params.
 */
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for the buy intent of a product, with the purchase's options.
 */
public final class ShortcutSwipeCallback implements Callable<Bundle> {
    public final BillingConnection client;
    public final int apiVersion;
    public final String productId;
    public final String productType;
    public final ChangeWaitViewHolder flowParams;
    public final Bundle extraParams;

    public ShortcutSwipeCallback(BillingConnection client, int apiVersion, String productId, String productType, ChangeWaitViewHolder flowParams, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.flowParams = flowParams;
        this.extraParams = extraParams;
    }

    @Override
    public final Bundle call() throws Exception {
        // The package name is read when the call runs, the payload argument is null, and any
        // exception from the service reaches whoever runs the callable.
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), productId, productType, null, extraParams);
    }
}
