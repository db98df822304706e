/*
 * Runs a billing purchase lookup and hands the outcome to the handler's report sink. For response
 * code 0 it queries "inapp" items and falls back to "subs" when that returns null, using the
 * handler's context and app key. Any other code is reported straight away with null details.
 */
package app.core;

import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

public final class BillingQueryTask implements Runnable {
    public final BillingPurchaseHandler helper;
    public final int responseCode;
    public final IInAppBillingService service;

    public BillingQueryTask(BillingPurchaseHandler billingPurchaseHandler, int responseCode, IInAppBillingService billingService) {
        this.helper = billingPurchaseHandler;
        this.responseCode = responseCode;
        this.service = billingService;
    }

    @Override
    public final void run() {
        BillingPurchaseHandler billingPurchaseHandler = this.helper;
        PurchaseReport purchaseReport = billingPurchaseHandler.reportSink;
        int code = this.responseCode;
        if (code == 0) {
            IInAppBillingService billingService = this.service;
            Context context = billingPurchaseHandler.context;
            String appKey = billingPurchaseHandler.appKey;
            // The service passed to the constructor is used, not one read from the handler, so the
            // query runs against the connection this task was created with.
            SkuDetails skuDetails = BillingQueries.queryPurchases(billingService, context, "inapp", appKey);
            if (skuDetails == null) {
                skuDetails = BillingQueries.queryPurchases(billingService, context, "subs", appKey);
            }
            purchaseReport.reportPurchase(code, skuDetails);
            return;
        }
        // A non-zero code skips both queries, so the sink always receives null details for it.
        purchaseReport.reportPurchase(code, null);
    }
}
