/*
 * Binds the Play billing service and queries the purchases the user owns through it.
 * startConnection moves clientState to 1 while binding, and back to 0 when no service resolves or
 * binding is refused. queryPurchasesAsync only starts once isReady holds: state 2 with a service
 * and a connection set. Service calls run on a pool of four threads that is made on first use,
 * each guarded by a delayed timeout post, and their answers are posted to the calling thread's
 * looper or to the main looper.
 */
package billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.j_2;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.task.BillingServiceConnection;
import billingclient.BillingResult;
import billingclient.PurchasesListener;
import billingclient.SetupListener;
import core.UpdatesReceiver;
import store.UpdateListener;

/**
 * The billing client: binds Google Play's billing service and makes the service calls off the
 * main thread, answering on the main thread. clientState is 0 disconnected, 1 connecting,
 * 2 connected, 3 closed.
 */
public final class BillingConnection {
    /**
     * Resolved through the package manager to find the billing service; only the first match is
     * bound.
     */
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BroadcastManager broadcastManager;
    public final String libraryVersion = "6.0.1";
    /** Logs the client's billing events. */
    public final app.core.ObjectHolder logger;
    /**
     * Starts at 0, so a new client counts as disconnected.
     */
    public int clientState;
    /**
     * isReady also needs this and serviceConnection to be non-null; state 2 alone is not enough.
     */
    public IInAppBillingService service;
    public BillingServiceConnection serviceConnection;
    public boolean supportsSubscriptions;
    public boolean supportsExtraParams;
    public boolean supportsMultiItem;
    public boolean supportsProductDetails;
    public boolean supportsSkuPackageName;
    public boolean supportsOfferIdTokens;
    public boolean consumeAvailable;
    public boolean pendingPurchasesEnabled = true;
    public boolean alternativeBillingEnabled;
    /**
     * Left null until the first runAsync call creates it.
     */
    private ExecutorService executor;

    public BillingConnection(Context context, UpdateListener listener) {
        this.context = context.getApplicationContext();
        this.logger = new app.core.ObjectHolder(this.context, (com.google.android.gms.internal.play_billing.zzfm) null);
        this.broadcastManager = new BroadcastManager(this.context, new UpdatesReceiver(listener));
    }

    public final boolean isReady() {
        return clientState == 2 && service != null && serviceConnection != null;
    }

    /**
     * Binds the billing service; the listener hears the outcome, and later a lost connection.
     */
    public final void startConnection(SetupListener listener) {
        // Already connected: reports OK at once and binds nothing more.
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResponses.OK);
            return;
        }
        // A second call while binding is answered with code 5 instead of starting a second bind.
        if (clientState == 1) {
            Log.w("BillingClient", "Client is already in the process of connecting to billing service.");
            listener.onBillingSetupFinished(new BillingResult(5, "Client is already in the process of connecting to billing service."));
            return;
        }
        // A closed client stays closed; only a new instance can connect.
        if (clientState == 3) {
            Log.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            listener.onBillingSetupFinished(BillingResponses.SERVICE_ERROR);
            return;
        }
        // Set before binding, so that a repeat call made during the bind is caught by the check
        // above.
        clientState = 1;
        broadcastManager.register();
        serviceConnection = new BillingServiceConnection(this, listener);
        Intent intent = new Intent(BIND_ACTION);
        // With flags 0; a null or empty result skips straight to the unavailable answer below.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            ServiceInfo info = services.get(0).serviceInfo;
            intent.setComponent(new ComponentName(info.packageName, info.name));
            intent.putExtra("playBillingLibraryVersion", libraryVersion);
            // On success the listener is not called here; the outcome is left to
            // serviceConnection.
            if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                Log.v("BillingClient", "Service was bonded successfully.");
                return;
            }
            Log.w("BillingClient", "Connection to Billing service is blocked.");
        }
        // Reached when no service resolves or bindService returns false; the state goes back to 0,
        // so a later call can try again.
        clientState = 0;
        Log.v("BillingClient", "Billing service unavailable on device.");
        listener.onBillingSetupFinished(BillingResponses.BILLING_UNAVAILABLE);
    }

    /**
     * Runs task on the billing threads. Unless it has finished by then, it is cancelled after
     * timeoutMs and onTimeout, if any, runs on handler. Null when the task can't be submitted.
     */
    public final Future runAsync(Callable task, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4, runnable -> new Thread(runnable, "PlayBillingLibrary"));
        }
        try {
            Future future = executor.submit(task);
            // The timeout check is posted at 95% of timeoutMs: 30000 ms gives a delay of 28500 ms.
            handler.postDelayed(new j_2(future, onTimeout, 4), (long) (timeoutMs * 0.95d));
            return future;
        } catch (Exception e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    /**
     * The handler that answers reach: the calling thread's, or the main thread's.
     */
    public final Handler getHandler() {
        // A thread without a looper gets the main handler; any other thread gets a new handler on
        // its own looper.
        return Looper.myLooper() == null ? handler : new Handler(Looper.myLooper());
    }

    /**
     * What a call that could not start reports, by the connection's state.
     */
    public final BillingResult getConnectionResult() {
        // States 0 and 3 give SERVICE_ERROR; 1 and 2 give ERROR, e.g. a connected client whose
        // task could not be submitted.
        return clientState == 0 || clientState == 3 ? BillingResponses.SERVICE_ERROR : BillingResponses.ERROR;
    }

    /**
     * A purchase flow's failure goes to the purchases listener, on the main thread.
     */
    public final void deliverResult(BillingResult result) {
        handler.post(new j_2(this, result, 5));
    }

    /**
     * Queries the purchases of one type ("inapp" or "subs") that the user owns.
     */
    public final void queryPurchasesAsync(String type, PurchasesListener listener) {
        // Not ready: the answer comes at once, on the calling thread, with an empty list.
        if (!isReady()) {
            listener.onPurchasesQueried(BillingResponses.SERVICE_ERROR, new ArrayList());
            return;
        }
        // Taken on the calling thread, because the pool threads have no looper and would always
        // get the main handler.
        Handler answer = getHandler();
        Callable query = () -> {
            BillingResult result = BillingResponses.OK;
            List<Purchase> purchases = new ArrayList<>();
            String continuation = null;
            do {
                // API version 3; continuation is null for the first page and then holds the token
                // of the next page.
                Bundle bundle = service.getPurchases(3, context.getPackageName(), type, continuation);
                // A bundle without a code counts as code 6, an error.
                int code = bundle.getInt("RESPONSE_CODE", 6);
                if (code != 0) {
                    result = new BillingResult(code, bundle.getString("DEBUG_MESSAGE", ""));
                    // Purchases from earlier pages are dropped, so an error always arrives with an
                    // empty list.
                    purchases.clear();
                    break;
                }
                ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Data and signatures are paired by index; a purchase whose JSON fails to parse is
                // logged and skipped, while the others are kept.
                for (int i = 0; data != null && signatures != null && i < data.size(); i++) {
                    try {
                        purchases.add(new Purchase(data.get(i), signatures.get(i)));
                    } catch (JSONException e) {
                        Log.w("BillingClient", "Got an exception trying to decode the purchase!", e);
                    }
                }
                // A null or empty token ends the loop; any other value fetches one more page.
                continuation = bundle.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuation != null && !continuation.isEmpty());
            BillingResult finalResult = result;
            // The result goes out through the handler; the callable itself returns null.
            answer.post(() -> listener.onPurchasesQueried(finalResult, purchases));
            return null;
        };
        // Thirty second timeout; when the query can't be submitted, the listener hears the
        // connection result at once, on the calling thread.
        if (runAsync(query, 30000L, new j_2(this, listener, 3), answer) == null) {
            listener.onPurchasesQueried(getConnectionResult(), new ArrayList());
        }
    }
}
