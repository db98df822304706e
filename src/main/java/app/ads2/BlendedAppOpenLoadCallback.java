package app.ads2;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melvovio.advertising.BlendedAppOpenAdManager;

import analytics.AdListener2;

/**
 * Hands a loaded app open ad and its load time from a_2.b() to the manager, and logs load
 * failures.
 */
public final class BlendedAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final BlendedAppOpenAdManager manager;

    public BlendedAppOpenLoadCallback(BlendedAppOpenAdManager manager) {
        this.manager = manager;
    }

    /**
     * Called when an app open ad has loaded.
     *
     * @param ad the loaded app open ad.
     */
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // This replaces any ad the manager already holds.
        manager.appOpenAd = ad;
        manager.loadTime = androidx.datastore.preferences.protobuf.a_2.b();
        AdListener2.logEvent("App_Open_Ad_Requested_Success");
        AdLog.logDebug("BlendedAppOpenAdManager", "fetchAd - we have an app open ad loaded");
    }

    /**
     * Called when an app open ad has failed to load.
     *
     * @param loadAdError the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Bundle b = new Bundle();
        // A null error still logs the error event, just with an empty bundle.
        if (loadAdError != null) {
            b.putString("error", loadAdError.getMessage());
            AdLog.logDebug("BlendedAppOpenAdManager", "fetchAd - error fetching app open ad - " + loadAdError.getMessage());
        }
        AdListener2.logEventWithParams("App_Open_Ad_Request_Error", b);
    }
}
