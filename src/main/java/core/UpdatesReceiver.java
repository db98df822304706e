/*
 * Builds a billing result and a list of decoded purchases from a broadcast's extras, then calls
 * the listener once with both. When the intent has no extras, the call ends with a warning and the
 * listener is never called.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import billingclient.BillingResult;
import store.UpdateListener;

/**
 * Receives the end of a purchase flow from ProxyBillingActivity and hands its result, with the
 * purchases it made (none when they are missing), to the listener.
 */
public final class UpdatesReceiver extends BroadcastReceiver {
    public final UpdateListener listener;

    public UpdatesReceiver(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Log.w("BillingBroadcastManager", "Bundle is null.");
            return;
        }
        // A missing response code becomes 6, and a missing debug message becomes an empty string.
        BillingResult result = new BillingResult(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> data = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data != null && signatures != null) {
            // Data and signatures are paired by index, and the loop stops at the shorter list.
            // With 3 data entries and 2 signatures only the first 2 are tried. If either list is
            // missing, the listener gets an empty list.
            for (int i = 0; i < data.size() && i < signatures.size(); i++) {
                try {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                } catch (JSONException e) {
                    // A purchase whose data fails to parse as JSON is skipped, and the remaining
                    // entries are still decoded.
                    Log.w("BillingBroadcastManager", "Got an exception trying to decode the purchase!", e);
                }
            }
        }
        listener.onUpdate(result, purchases);
    }
}
