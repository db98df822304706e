/*
 * A FullScreenContentCallback for the manager's current interstitial. Showing and failing each log
 * an event with its type and a running count, clear the manager's ad and tell the campaign
 * listener if one is set. Dismissal logs and tells the campaign too.
 */
package com.google.ads.mediation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.AdListener2;
import app.ads2.AdEventListener2;
import app.ads2.AdLog;
import app.ads2.InterstitialHandler;
import app.ads2.InterstitialManager;
import app.counters.EventCounter;

/**
 * What a campaign interstitial reports once shown: analytics, the campaign time for the back-off,
 * then the campaign's listener. The ad is dropped once shown or failed, so it never shows twice.
 */
public final class d_2 extends FullScreenContentCallback {
    public final FragmentActivity activity;
    public final InterstitialManager manager;

    public d_2(FragmentActivity activity, InterstitialManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdLog.logInfo("b", "onAdShowedFullScreenContent");
        Bundle bundle = new Bundle();
        bundle.putString("type", "normal");
        // incrementCount returns the count after incrementing, so the third show logs count 3.
        bundle.putInt("count", EventCounter.incrementCount(activity, "Ads_Admob_Interstitial_Show_Done"));
        AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_Done", bundle);
        // Cleared before the campaign is told, so whatever the listener does already finds no ad
        // held.
        manager.interstitialAd = null;
        // Stamped at show time as well, so the back-off holds even when the activity is destroyed
        // before the dismissal.
        InterstitialHandler.saveLastInterstitialTime(activity);
        // Read into a local once, so the null check and the call use the same listener.
        AdEventListener2 campaign = manager.campaign;
        if (campaign != null) {
            campaign.onInterstitialShown();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdLog.logInfo("b", "onAdDismissedFullScreenContent");
        AdListener2.logEvent("Ads_Admob_Interstitial_Dismiss");
        // The back-off counts from the dismissal, when the user is back in the app.
        if (!activity.isDestroyed()) {
            InterstitialHandler.saveLastInterstitialTime(activity);
        }
        AdEventListener2 campaign = manager.campaign;
        if (campaign != null) {
            campaign.onInterstitialDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        AdLog.logInfo("b", "onAdFailedToShowFullScreenContent [" + error.getMessage() + "]");
        Bundle bundle = new Bundle();
        bundle.putString("type", "normal");
        // The failure reason goes in the bundle; no time is saved on this path, so a failed show
        // starts no back-off.
        bundle.putString("error", error.getMessage());
        bundle.putInt("count", EventCounter.incrementCount(activity, "Ads_Admob_Interstitial_Show_Fail"));
        AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_Fail", bundle);
        // Dropped on failure too, so this ad is never shown again.
        manager.interstitialAd = null;
        AdEventListener2 campaign = manager.campaign;
        if (campaign != null) {
            campaign.onInterstitialFailed();
        }
    }
}
