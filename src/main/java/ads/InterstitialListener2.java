package ads;

import app.ads2.AdEventListener2;

/**
 * An interstitial listener whose events arrive under the ad names: shown, dismissed, failed to
 * show, and a campaign whose ad could not be had.
 */
public interface InterstitialListener2 extends AdEventListener2 {
    void onAdShown();

    void onAdDismissed();

    void onAdFailedToShow();

    void onShowAdFailed();

    @Override
    default void onInterstitialShown() {
        onAdShown();
    }

    @Override
    default void onInterstitialDismissed() {
        onAdDismissed();
    }

    @Override
    default void onInterstitialFailed() {
        onAdFailedToShow();
    }

    @Override
    default void onCampaignFailed() {
        onShowAdFailed();
    }
}
