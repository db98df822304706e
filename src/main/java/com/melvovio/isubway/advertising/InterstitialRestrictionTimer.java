/*
 * Counts down for a fixed period and then clears the interstitial restriction on the AdsManager
 * singleton, letting interstitials through again.
 */
package com.melvovio.isubway.advertising;

import android.os.CountDownTimer;

import util.log.AppLog;

public final class InterstitialRestrictionTimer extends CountDownTimer {

    public final int variant;

    public InterstitialRestrictionTimer(int variant) {
        // Runs for 10000 ms with a 1000 ms tick interval; onTick does nothing, so only the finish
        // matters.
        super(10000L, 1000L);
        this.variant = variant;
    }

    @Override
    public final void onFinish() {
        // Variant 0 and every other variant take the same action.
        switch (variant) {
            case 0:
                AppLog.debug("g", "interstitial restriction lifted");
                AdsManager.getInstance().interstitialRestricted = false;
                break;
            default:
                AppLog.debug("g", "interstitial restriction lifted");
                AdsManager.getInstance().interstitialRestricted = false;
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
