package app.ads2;

/**
 * Abstract interstitial ad interface notifying the listener of interstitial
 * ad outcome, and user interaction.
 */
public interface InterstitialListener {
    /**
     * Called when the interstitial ad is shown.
     */
    void onInterstitialShown();

    /**
     * Called when interstitial ad is dismissed.
     */
    void onInterstitialDismissed();

    /**
     * Called when the interstitial ad has failed.
     */
    void onInterstitialFailed();
}
