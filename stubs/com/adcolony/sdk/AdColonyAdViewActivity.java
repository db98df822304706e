// Stand-in for the AdColony SDK's expanded ad view activity (the SDK is not served by any
// registry). e() closes it.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyAdViewActivity extends Activity {
    public void e() {
        finish();
    }
}
