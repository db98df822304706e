/*
 * Relays interstitial events from the AdListener2 base to an AdMob MediationInterstitialListener,
 * reporting the stored AdColonyAdapter as the ad source. Before forwarding, most callbacks write
 * the incoming AdConfig into the adapter's d field, so d follows the config of the latest event; a
 * load failure sets d to null instead. Forwarding callbacks need both the adapter and the listener
 * to be non-null. onAdRequested and onAdViewed need only the adapter, because they never touch the
 * listener. A request calls AdShutdown.requestAd with the config's zone id and this object.
 */
package adcolony;

import android.util.Log;

import ads.webclient.AdShutdown;
import ads.webclient.AdConfig;
import ads.DebugCallback;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

import adevents.AdListener2;

/**
 * Forwards AdColony interstitial events to the AdMob interstitial listener.
 */
public final class InterstitialListenerAdapter extends AdListener2 {
    /**
     * AdMob interstitial listener.
     */
    public MediationInterstitialListener interstitialListener;

    /**
     * AdColony adapter the events are reported for.
     */
    public AdColonyAdapter adColonyAdapter;

    /**
     * Create a new interstitial listener adapter.
     *
     * @param adapter A instance of the AdColony adapter class.
     * @param listener A instance of AdMob's interstitial listener.
     */
    public InterstitialListenerAdapter(AdColonyAdapter adapter,
                                       MediationInterstitialListener listener) {
        // Either argument may be null; each callback then skips whatever needs the missing one.
        this.interstitialListener = listener;
        this.adColonyAdapter = adapter;
    }

    @Override
    public final void onAdClicked(AdConfig adConfig) {
        if (this.adColonyAdapter != null && interstitialListener != null) {
            adColonyAdapter.d = adConfig;
            this.interstitialListener.onAdClicked(adColonyAdapter);
        }
    }

    @Override
    public final void onAdClosed(AdConfig adConfig) {
        if (this.adColonyAdapter != null && interstitialListener != null) {
            adColonyAdapter.d = adConfig;
            this.interstitialListener.onAdClosed(adColonyAdapter);
        }
    }

    @Override
    public final void onAdRequested(AdConfig adConfig) {
        if (adColonyAdapter != null) {
            adColonyAdapter.d = adConfig;
            // adConfig must be non-null here, since zoneId is read from it without a check.
            AdShutdown.requestAd(adConfig.zoneId, this, null);
        }
    }

    @Override
    public final void onAdViewed(AdConfig adConfig) {
        // This callback only records the config; no listener call follows, so a view is never
        // reported to AdMob.
        if(this.adColonyAdapter != null) {
            this.adColonyAdapter.d = adConfig;
        }
    }

    @Override
    public final void onAdLeftApplication(AdConfig adConfig) {
        if (this.adColonyAdapter != null && interstitialListener != null) {
            adColonyAdapter.d = adConfig;
            this.interstitialListener.onAdLeftApplication(adColonyAdapter);
        }
    }

    @Override
    public final void onAdOpened(AdConfig adConfig) {
        if (this.adColonyAdapter != null && interstitialListener != null) {
            adColonyAdapter.d = adConfig;
            this.interstitialListener.onAdOpened(adColonyAdapter);
        }
    }

    @Override
    public final void onAdLoaded(AdConfig adConfig) {
        if (this.adColonyAdapter != null && interstitialListener != null) {
            adColonyAdapter.d = adConfig;
            this.interstitialListener.onAdLoaded(adColonyAdapter);
        }
    }

    @Override
    public final void onAdFailedToLoad(DebugCallback callback) {
        if (this.adColonyAdapter != null && interstitialListener != null) {
            // Clearing d drops the config from any earlier event, so after a failure the adapter
            // holds none.
            adColonyAdapter.d = null;
            AdError error = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, error.getMessage());
            this.interstitialListener.onAdFailedToLoad(this.adColonyAdapter, error);
        }
    }
}
