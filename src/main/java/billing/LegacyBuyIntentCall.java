package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for the buy intent of a product at the given API version, without
 * options.
 */
public final class LegacyBuyIntentCall implements Callable<Bundle> {
    public final BillingConnection client;
    public final String productId;
    public final String productType;
    public final int apiVersion;

    public LegacyBuyIntentCall(BillingConnection client, String productId, String productType, int apiVersion) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.apiVersion = apiVersion;
    }

    @Override
    public final Bundle call() throws Exception {
        return client.service.getBuyIntent(apiVersion, client.context.getPackageName(), productId, productType, null);
    }
}
