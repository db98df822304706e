// Stand-in for the AdColony SDK's interstitial activity (the SDK is not served by any registry).
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyInterstitialActivity extends Activity {
}
