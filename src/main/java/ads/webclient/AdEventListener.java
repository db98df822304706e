package ads.webclient;

import ads.DebugCallback;

/**
 * Receives the events of a banner ad view and the controller's custom events. Each event does
 * nothing unless a subclass handles it.
 */
public abstract class AdEventListener {
    public void onAdLoaded(AdSession session) {
    }

    public void onAdFailedToLoad(DebugCallback zone) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onEvent(Object event) {
    }
}
