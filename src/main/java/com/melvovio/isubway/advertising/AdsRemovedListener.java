package com.melvovio.isubway.advertising;

/**
 * Told when ads are removed (a purchase, or ads switched off), so the screen can drop its banner.
 */
public interface AdsRemovedListener {
    void onAdsRemoved();
}
