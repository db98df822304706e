// Stand-in for Play Billing's ProxyBillingActivity, which the billing flow starts with the buy
// intent. The stand-in billing sells nothing: the flow ends without a purchase. The activity
// broadcasts ACTION_PURCHASES_UPDATED to the app's own package with RESPONSE_CODE 1 (the user
// cancelled) and a DEBUG_MESSAGE, then finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    public static final int USER_CANCELED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent(ACTION_PURCHASES_UPDATED);
        result.setPackage(getPackageName());
        result.putExtra("RESPONSE_CODE", USER_CANCELED);
        result.putExtra("DEBUG_MESSAGE", "No purchase can be made here.");
        sendBroadcast(result);
        finish();
    }
}
