/*
 * Relays banner events from the AdEventListener base to an AdMob MediationBannerListener, passing
 * the stored AdColonyAdapter as the ad source in every call. Each callback does nothing unless
 * both the listener and the adapter are non-null, so an instance built with a null argument drops
 * events silently. A successful load stores the AdSession on the adapter before reporting it, so
 * the session is already on the adapter when the listener reacts. Load failures are reported with
 * a generic SDK error and logged as a warning.
 */
package adcolony;

import android.util.Log;

import ads.webclient.AdSession;
import ads.webclient.AdEventListener;
import ads.DebugCallback;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jirbo.adcolony.AdColonyAdapter;

/**
 * Forwards AdColony banner events to the AdMob banner listener.
 */
public final class BannerListenerAdapter extends AdEventListener {
    /**
     * AdMob banner listener.
     */
    public MediationBannerListener bannerListener;

    /**
     * AdColony adapter the events are reported for.
     */
    public AdColonyAdapter bannerAdapter;

    /**
     * Create a new banner listener adapter.
     *
     * @param adapter A instance of the AdColony adapter class.
     * @param listener A instance of AdMob's banner listener.
     */
    public BannerListenerAdapter(AdColonyAdapter adapter, MediationBannerListener listener) {
        // Both fields are public and not final, so they can be cleared or replaced after
        // construction; the null checks in each callback cover that case.
        this.bannerListener = listener;
        this.bannerAdapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        if (bannerListener != null && bannerAdapter != null) {
            this.bannerListener.onAdClicked(bannerAdapter);
        }
    }

    @Override
    public final void onAdClosed() {
        if (bannerListener != null && bannerAdapter != null) {
            this.bannerListener.onAdClosed(bannerAdapter);
        }
    }

    @Override
    public final void onAdLeftApplication() {
        if (bannerListener != null && bannerAdapter != null) {
            this.bannerListener.onAdLeftApplication(bannerAdapter);
        }
    }

    @Override
    public final void onAdOpened() {
        if (bannerListener != null && bannerAdapter != null) {
            this.bannerListener.onAdOpened(bannerAdapter);
        }
    }

    @Override
    public final void onAdLoaded(AdSession bannerSession) {
        if (bannerListener != null && bannerAdapter != null) {
            bannerAdapter.f = bannerSession;
            bannerListener.onAdLoaded(bannerAdapter);
        }
    }

    @Override
    public final void onAdFailedToLoad(DebugCallback callback) {
        if (bannerListener != null && bannerAdapter != null) {
            // The DebugCallback argument is not read, so every failure maps to the same error from
            // createSdkError().
            AdError error = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, error.getMessage());
            bannerListener.onAdFailedToLoad(bannerAdapter, error);
        }
    }
}
