/*
 * Keeps the context, app key and purchase report for one purchase, and handles each billing result
 * by running a BillingQueryTask, given this handler, the result code and the billing service, on a
 * new thread.
 */
package app.core;

import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

public final class BillingPurchaseHandler {
    public final String appKey;
    public final Context context;
    public final PurchaseReport reportSink;

    public BillingPurchaseHandler(Context context, String appKey, PurchaseReport reportSink) {
        this.context = context;
        this.appKey = appKey;
        this.reportSink = reportSink;
    }

    /**
     * Returns at once, since the query work runs on its own thread; each call starts a separate
     * thread.
     */
    public final void handleResponse(int resultCode, IInAppBillingService inAppBillingService) {
        new Thread(new BillingQueryTask(this, resultCode, inAppBillingService)).start();
    }
}
