/*
 * Keeps one billing connection alive and reports signature-checked purchases to a
 * BillingUpdatesListener. The constructor starts connecting at once, and its success callback
 * tells the listener setup finished and then runs a BillingTask built with this manager. A failed
 * attempt is posted again on the main-thread handler with a growing delay. execute uses the shared
 * connected flag to choose between running a request now and connecting first. Purchases from a
 * query (onPurchasesLoaded) or from an update (onUpdate) each pass through handlePurchase into
 * ownedPurchases, and that list is then handed to the listener.
 */
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import app.billing.BillingTask;
import app.dispatch.DispatchTask;
import billingclient.BillingResult;
import store.ReconnectTask;
import store.UpdateListener;

/**
 * The app's side of billing: keeps the client connected (retrying with a growing delay), runs
 * requests once it is, and keeps the purchases owned, dropping any whose signature does not match
 * the app's public key.
 */
public final class BillingManager implements UpdateListener {
    public static int requestCode;
    public final BillingConnection billingClient;
    public final BillingUpdatesListener listener;
    public final String publicKey;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds only purchases in state 1 whose signatures verified; the same list object is passed to
     * the listener on every report.
     */
    public final List ownedPurchases = new ArrayList();
    /**
     * Changed only by connection results; execute reads it to decide whether a request runs at
     * once or waits for a new connection.
     */
    public boolean connected;
    /**
     * After failures waiting 1000, 2000 ... 512000 ms, the next doubling would be 1024000, so the
     * cap makes it 900000; a success sets it back to 1000.
     */
    public long reconnectDelayMs = 1000L;

    public BillingManager(Context context, BillingUpdatesListener listener, String publicKey) {
        Log.d("d", "Creating Billing client.");
        this.listener = listener;
        this.publicKey = publicKey;
        this.billingClient = new BillingConnection(context, this);
        // Runs only when a connection succeeds; on failure this same runnable goes to
        // ReconnectTask.
        startServiceConnection(() -> {
            listener.onBillingClientSetupFinished();
            Log.d("d", "Setup successful. Querying inventory.");
            new BillingTask(this, 1).run();
        });
    }

    /**
     * Connects the client; once connected, onConnected runs. A failed attempt is retried after
     * 1 s, 2 s, 4 s... up to 15 minutes.
     */
    public final void startServiceConnection(Runnable onConnected) {
        billingClient.startConnection(result -> {
            Log.d("d", "onBillingSetupFinished. Setup finished. Response code: " + result.responseCode);
            if (result.responseCode == 0) {
                connected = true;
                reconnectDelayMs = 1000L;
                if (onConnected != null) {
                    onConnected.run();
                }
            } else {
                connected = false;
                Log.e("d", "startServiceConnection" + result.debugMessage);
                // Posted with the current delay before it is doubled, so the first retry waits
                // 1000 ms and the second 2000 ms.
                handler.postDelayed(new ReconnectTask(this, onConnected, 1), reconnectDelayMs);
                reconnectDelayMs = Math.min(reconnectDelayMs * 2L, 900000L);
            }
        });
    }

    /**
     * Runs the request now when connected, else once the connection is made.
     */
    public final void execute(Runnable request) {
        if (connected) {
            request.run();
        } else {
            // When disconnected the request becomes the success callback of a new connection
            // attempt; each such call starts its own attempt.
            startServiceConnection(request);
        }
    }

    /**
     * The purchases owned now, from a query: those that verify replace the known ones.
     */
    public final void onPurchasesLoaded(List purchases) {
        // Clearing first makes the list show only this query's result; pending or badly signed
        // purchases are simply absent.
        ownedPurchases.clear();
        for (Object purchase : purchases) {
            handlePurchase((Purchase) purchase);
        }
        listener.onPurchasesUpdated(ownedPurchases);
    }

    @Override
    public final void onUpdate(BillingResult result, List purchases) {
        // Code 0 adds purchases to the list without clearing it; code 0 with a null list falls
        // through to onPurchaseError(0).
        if (result.responseCode == 0 && purchases != null) {
            for (Object purchase : purchases) {
                handlePurchase((Purchase) purchase);
            }
            listener.onPurchasesUpdated(ownedPurchases);
        } else if (result.responseCode == 1) {
            Log.i("d", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            listener.onUserCancelled();
        } else {
            Log.w("d", "onPurchasesUpdated() got unknown resultCode: " + result.responseCode);
            listener.onPurchaseError(result.responseCode);
        }
    }

    /**
     * Consumes the owned purchases of the product.
     */
    public final void consumeProduct(String productId) {
        // Iterates over a copy, so the loop is unaffected if a request run synchronously by
        // execute changes ownedPurchases; each matching purchase gets its own request.
        for (Object owned : new ArrayList(ownedPurchases)) {
            Purchase purchase = (Purchase) owned;
            if (purchase.getProducts().contains(productId)) {
                execute(new DispatchTask(23, this, purchase));
            }
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Any state other than 1 is logged as pending and dropped before the signature is checked.
        if (purchase.getPurchaseState() != 1) {
            Log.i("d", "Got a pending purchase: " + purchase.getOrderId());
            return;
        }
        if (!isSignatureValid(purchase)) {
            Log.i("d", "Got a purchase: " + purchase.getOrderId() + "; but signature is bad. Skipping...");
            return;
        }
        Log.d("d", "Got a verified purchase: " + purchase.getOrderId());
        ownedPurchases.add(purchase);
    }

    private boolean isSignatureValid(Purchase purchase) {
        try {
            // The Base64 X.509 key given to the constructor is parsed again for every purchase; a
            // malformed key throws and ends in the catch.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            // The signature covers the exact UTF-8 bytes of the original JSON, so any change to
            // that string makes verify return false.
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("d", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }
}
