package app.ads2;

/**
 * Hears the outcome of an interstitial campaign. A campaign whose ad failed to load counts as a
 * failed interstitial unless the listener says otherwise.
 */
public interface AdEventListener2 extends InterstitialListener {
    default void onCampaignFailed() {
        onInterstitialFailed();
    }
}
