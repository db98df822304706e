/*
 * Receives the result of one app-open ad load for an AppOpenAdManager. A success stores the ad and
 * a load stamp on that manager, and both success and failure are reported as analytics events.
 */
package app.ads2;

import android.os.Bundle;

import analytics.AdListener2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melvovio.advertising.AppOpenAdManager;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

	public final AppOpenAdManager manager;

	public AppOpenLoadCallback(AppOpenAdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onAdLoaded(AppOpenAd ad) {
		// FullScreenCallback sets this field back to null when the ad is dismissed.
		this.manager.appOpenAd = ad;
		this.manager.loadTime = androidx.datastore.preferences.protobuf.a_2.b();
		AdListener2.logEvent("App_Open_Ad_Requested_Success");
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError loadAdError) {
		Bundle bundle = new Bundle();
		// A null error still sends the event, just without the error parameter.
		if (loadAdError != null) {
			bundle.putString("error", loadAdError.getMessage());
		}
		AdListener2.logEventWithParams("App_Open_Ad_Request_Error", bundle);
	}

}
