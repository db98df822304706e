/*
 * Handles the binding callbacks for the billing service. On connect it wraps the binder, checks
 * support on a worker through client.runAsync with a 30 second limit, sets the capability flags
 * and clientState, and posts a BillingResult to the setup listener on the client's handler. On
 * disconnect it clears the service and reports a service error. clientState 2 is set only when
 * in-app billing is supported, and 0 on each failure path.
 */
package app.task;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import billing.BillingConnection;
import billing.BillingResponses;
import billingclient.BillingResult;
import billingclient.SetupListener;

/**
 * The billing client's connection to the billing service. On connection it learns what the
 * service supports and tells the setup listener; a lost connection is told to it too.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final BillingConnection client;
    public final SetupListener listener;

    public BillingServiceConnection(BillingConnection client, SetupListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.v("BillingClient", "Billing service connected.");
        client.service = IInAppBillingService.Stub.asInterface(binder);
        // asInterface gives null for a null binder; setup then fails at once without starting the
        // worker.
        if (client.service == null) {
            client.clientState = 0;
            deliverResult(BillingResponses.BILLING_UNAVAILABLE);
            return;
        }
        client.runAsync(() -> {
            BillingResult result;
            try {
                String packageName = client.context.getPackageName();
                int inapp = client.service.isBillingSupported(17, packageName, "inapp");
                // A response of 0 means the type is supported; subscription support is recorded
                // but does not decide the result.
                client.supportsSubscriptions = client.service.isBillingSupported(17, packageName, "subs") == 0;
                // Every other capability flag follows in-app support alone, so without it the
                // client is marked as supporting none of them.
                boolean current = inapp == 0;
                client.supportsExtraParams = current;
                client.supportsMultiItem = current;
                client.supportsProductDetails = current;
                client.supportsSkuPackageName = current;
                client.supportsOfferIdTokens = current;
                client.consumeAvailable = current;
                if (current) {
                    client.clientState = 2;
                    result = BillingResponses.OK;
                } else {
                    client.clientState = 0;
                    result = new BillingResult(inapp, "Billing is not supported on this device.");
                }
            } catch (Exception e) {
                Log.w("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                client.clientState = 0;
                client.service = null;
                result = BillingResponses.SERVICE_ERROR;
            }
            BillingResult answer = result;
            // The answer is posted so the listener runs on the client's handler, not on the worker
            // thread.
            client.handler.post(() -> deliverResult(answer));
            return null;
        }, 30000L, () -> {
            client.clientState = 0;
            client.service = null;
            deliverResult(BillingResponses.TIMEOUT);
        }, client.getHandler());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.w("BillingClient", "Billing service disconnected.");
        // The reset and the report run on the client's handler, like the results of the connect
        // path.
        client.handler.post(() -> {
            client.clientState = 0;
            client.service = null;
            deliverResult(BillingResponses.SERVICE_ERROR);
        });
    }

    /**
     * Every outcome above reaches the setup listener through this one method.
     */
    public final void deliverResult(BillingResult result) {
        listener.onBillingSetupFinished(result);
    }
}
