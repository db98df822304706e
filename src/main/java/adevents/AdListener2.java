package adevents;

import ads.DebugCallback;
import ads.webclient.AdConfig;

/**
 * Receives the events of an interstitial ad. Each event does nothing unless a subclass handles
 * it.
 */
public abstract class AdListener2 {
    public void onAdRequested(AdConfig ad) {
    }

    public void onAdLoaded(AdConfig ad) {
    }

    public void onAdFailedToLoad(DebugCallback zone) {
    }

    public void onAdOpened(AdConfig ad) {
    }

    public void onAdViewed(AdConfig ad) {
    }

    public void onAdClicked(AdConfig ad) {
    }

    public void onAdLeftApplication(AdConfig ad) {
    }

    public void onAdClosed(AdConfig ad) {
    }

    public void onAdDismissed(AdConfig ad) {
    }
}
