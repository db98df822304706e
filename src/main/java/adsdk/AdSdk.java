package adsdk;

import ads.webclient.AdConfig;

import adevents.AdListener2;

/**
 * The rewarded ad network's entry points. No network is reached: a request loads a blank ad and
 * reports it loaded to the listener.
 */
public final class AdSdk {
    /** Told when a rewarded ad earns its reward. */
    public static Object rewardListener;

    private AdSdk() {
    }

    public static void setRewardListener(Object listener) {
        rewardListener = listener;
    }

    public static void requestInterstitial(String zoneId, AdListener2 listener, AdOptions options) {
        listener.onAdLoaded(new AdConfig(zoneId, listener));
    }
}
