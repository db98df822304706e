package com.applovin.exoplayer2.b;

import app.debug.BillingCallback;

import com.melvovio.isubway.app.HomeActivity;

/**
 * Work posted to the UI thread with a flag, by kind: 3 tells the home screen that the paid state
 * changed, so its subscription upsell is shown or removed.
 */
public final class z_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public z_2(int kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((HomeActivity) ((BillingCallback) owner).target).updateSubscriptionUpsell();
        }
    }
}
