package com.melvovio.isubway.advertising;

/**
 * Told when the user's ads are removed, so the screen can drop its ad space.
 */
public interface AdsRemovedListener {
    void onAdsRemoved();
}
