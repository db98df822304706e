package com.applovin.exoplayer2.b;

import com.melvovio.isubway.advertising.AdManager;

/**
 * Work on the main thread after a subscription change, chosen by kind: 3 removes the ads once the
 * user has subscribed (banners hide and the home screen drops its ad space).
 */
public final class z_2 implements Runnable {
    public final int kind;
    public final Object source;
    public final boolean subscribed;

    public z_2(int kind, Object source, boolean subscribed) {
        this.kind = kind;
        this.source = source;
        this.subscribed = subscribed;
    }

    @Override
    public void run() {
        if (kind == 3 && subscribed) {
            AdManager.markAdsRemoved();
        }
    }
}
