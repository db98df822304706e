/*
 * Consumes one purchase. It calls the connection's service with API version 3, the app's package
 * name and the token, then maps the returned code to a BillingResult. The result and the token are
 * then posted to the ConsumeListener through the connection's handler.
 */
package billing;

import android.util.Log;

import java.util.concurrent.Callable;

import billingclient.BillingResult;
import billingclient.ConsumeListener;

/**
 * A billing service call run on the client's billing threads. Kind 2 consumes a purchase and
 * answers the listener on the main thread.
 */
public final class BillingTask implements Callable {
    public final BillingConnection client;
    public final Object request;
    public final Object listener;
    public final int kind;

    public BillingTask(BillingConnection client, Object request, Object listener, int kind) {
        this.client = client;
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        // These casts fix the types that request and listener must have; other objects fail here
        // with ClassCastException before any service call.
        ConsumeRequest consume = (ConsumeRequest) request;
        ConsumeListener consumeListener = (ConsumeListener) listener;
        String token = consume.purchaseToken;
        BillingResult result;
        try {
            Log.v("BillingClient", "Consuming purchase with token: " + token);
            int code = client.service.consumePurchase(3, client.context.getPackageName(), token);
            // Only code 0 maps to the shared OK result; any other code keeps its value, so 7
            // becomes BillingResult(7, "Error consuming purchase.").
            if (code == 0) {
                Log.v("BillingClient", "Successfully consumed purchase.");
                result = BillingResponses.OK;
            } else {
                Log.w("BillingClient", "Error consuming purchase with token. Response code: " + code);
                result = new BillingResult(code, "Error consuming purchase.");
            }
        } catch (Exception e) {
            Log.w("BillingClient", "Error consuming purchase!", e);
            result = BillingResponses.SERVICE_ERROR;
        }
        // Copied into an effectively final local so the lambda can capture it.
        BillingResult answer = result;
        client.handler.post(() -> consumeListener.onConsumeResponse(answer, token));
        // The listener gets the result; the callable's own return value is null.
        return null;
    }
}
