/*
 * Runs as a Callable on a worker. It reads the product list from the builder in params, calls
 * getSkuDetails in batches of 20 ids, and parses each returned JSON string into ProductDetails.
 * The loop stops at the first failing batch. After the loop it posts one call to the listener on
 * the client's handler, with the last result and every product parsed so far.
 */
package app.task;

import android.os.Bundle;
import android.support.v4.media.session.i_2;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import billing.BillingConnection;
import billing.BillingResponses;
import billingclient.BillingResult;

/**
 * Asks the billing service for the details of the products in params (all of one type), 20 at a
 * time, and answers the listener on the main thread with what it found.
 */
public final class ProductDetailsTask implements Callable {
    public final BillingConnection client;
    public final TaskHolder params;
    public final Registrar listener;

    public ProductDetailsTask(BillingConnection client, TaskHolder params, Registrar listener, int unused) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        List<ProductEntry> products = (List<ProductEntry>) ((i_2) params.task).d;
        // The first entry's type is sent for every batch, so all entries must share it; an empty
        // list throws here.
        String type = products.get(0).productType;
        List<ProductDetails> found = new ArrayList<>();
        BillingResult result = BillingResponses.OK;
        // Example: 45 ids go out as batches 0–19, 20–39 and 40–44, with Math.min keeping the last
        // sublist in range.
        for (int start = 0; start < products.size(); start += 20) {
            ArrayList<String> ids = new ArrayList<>();
            for (ProductEntry product : products.subList(start, Math.min(start + 20, products.size()))) {
                ids.add(product.productId);
            }
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", ids);
            try {
                Bundle answer = client.service.getSkuDetails(17, client.context.getPackageName(), type, query);
                // A bundle without RESPONSE_CODE is read as 6 and so counts as a failure.
                int code = answer.getInt("RESPONSE_CODE", 6);
                if (code != 0) {
                    Log.w("BillingClient", "getSkuDetails() failed. Response code: " + code);
                    result = new BillingResult(code, answer.getString("DEBUG_MESSAGE", ""));
                    // Products from earlier batches stay in found and are still delivered with the
                    // failure.
                    break;
                }
                ArrayList<String> details = answer.getStringArrayList("DETAILS_LIST");
                if (details == null) {
                    Log.w("BillingClient", "queryProductDetailsAsync got null response list");
                    result = BillingResponses.ERROR;
                    break;
                }
                for (String json : details) {
                    found.add(new ProductDetails(json));
                }
            } catch (JSONException e) {
                Log.w("BillingClient", "Got a JSON exception trying to decode ProductDetails.", e);
                result = new BillingResult(6, "Error trying to decode SkuDetails.");
                break;
            } catch (Exception e) {
                Log.w("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                result = BillingResponses.SERVICE_ERROR;
                break;
            }
        }
        // Copied into an effectively final local so the posted lambda can capture it.
        BillingResult answer = result;
        client.handler.post(() -> listener.onResponse(answer, found));
        return null;
    }
}
