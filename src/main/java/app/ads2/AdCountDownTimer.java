/*
 * Drives the delayed steps of three different owners from one countdown, with kind choosing both
 * the owner's type and what happens when time runs out. For kind 0 the owner is an
 * InterstitialAdManager: when time runs out, a blended interstitial is shown if the gate allows
 * it, and each tick updates a debug label. For kind 1 the owner is an InterstitialAdController,
 * whose ad is refreshed. Any other kind treats the owner as a PrivacyOnboardingFragment,
 * refreshing its subscription view and detaching its listener.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.AdListener2;
import util.log.AppLog;
import app.onboarding.PrivacyOnboardingFragment;
import app.purchase.SubscriptionManager;

public final class AdCountDownTimer extends CountDownTimer {
    /**
     * Chooses the branch in onFinish and onTick; it must match the owner's real type or the casts
     * there fail.
     */
    public final int kind;
    public final Object owner;
    /**
     * Ticks arrive once per 1000 ms, so onTick sees the remaining time in whole-second steps.
     */
    public AdCountDownTimer( Object owner, long millisInFuture, int kind ) { super( millisInFuture, 1000 ); this.kind = kind; this.owner = owner; }
    @Override
    public final void onFinish() {
        switch (kind) {
        case 0:
            AdLog.logDebug("p", "interstitialCountDownTimer onFinish");
            AdListener2.logEvent("Ads_Interstitial_Refresh_Count_Finish");
            // Kind 0 assumes an InterstitialAdManager owner; any other owner throws
            // ClassCastException here, since this case has no catch.
            InterstitialAdManager manager = (InterstitialAdManager) owner;
            if (manager.activityRef != null && manager.activityRef.get() != null && manager.listener != null) {
                if (!((FragmentActivity) manager.activityRef.get()).isDestroyed()) {
                    // When this check passes, it also cancels and clears manager.countdownTimer
                    // before returning true.
                    if (BlendedInterstitialManager.getInstance().canShowBlendedModeInterstitial((Context) manager.activityRef.get())) {
                        AdLog.logDebug("p", "interstitialCountDownTimer Show ad");
                        if (BlendedInterstitialManager.getInstance().getListener() != null)
                            ((com.melvovio.isubway.advertising.AdsManager) BlendedInterstitialManager.getInstance().getListener()).showInteractionDebug(InteractionType.TIMER);
                        Bundle b = new Bundle();
                        b.putString("trigger", "timer");
                        b.putString("type", "blended");
                        AdListener2.logEventWithParams("Blended_Ads_Trigger", b);
                        InterstitialAdManager.showCampaignNow(manager);
                    }
                } else
                    AdLog.logDebug("p", "interstitialCountDownTimer skipped ad, destroyed activity");
            } else
                AdLog.logDebug("p", "interstitialCountDownTimer skipped ad, null activity or listener");
            // Runs whatever the outcome above, so a finished countdown never stays attached to the
            // manager.
            CountDownTimer countDownTimer = manager.countdownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                manager.countdownTimer = null;
            }
            break;
        case 1:
            AdLog.logDebug("h0", "interstitialCountDownTimer onFinish");
            AdListener2.logEvent("Ads_Interstitial_Refresh_Count_Finish");
            InterstitialAdController controller = (InterstitialAdController) owner;
            if (controller.activityRef != null && controller.activityRef.get() != null && controller.listener != null) {
                if (!((FragmentActivity) controller.activityRef.get()).isDestroyed()) {
                    AdLog.logDebug("h0", "interstitialCountDownTimer Show ad");
                    // refreshAd does nothing more if an ad is already showing and only logs a
                    // background request.
                    controller.refreshAd();
                } else
                    AdLog.logDebug("h0", "interstitialCountDownTimer skipped ad, destroyed activity");
            } else
                AdLog.logDebug("h0", "interstitialCountDownTimer skipped ad, null activity or listener");
            // The timer is cancelled but the controller keeps its reference, unlike the kind 0
            // branch, which sets it to null.
            AdCountDownTimer refresh = controller.refreshTimer;
            if (refresh != null)
                refresh.cancel();
            break;
        default:
            // Wrapped in a catch-all, so a wrong owner type is only printed here, not thrown.
            try {
                AppLog.debug("f", "CountDownTimer finish");
                ((PrivacyOnboardingFragment) owner).updateSubscriptionVisibility();
                SubscriptionManager.getInstance().removeListener(((PrivacyOnboardingFragment) owner).subscriptionListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
    @Override
    public final void onTick(long l) {
        switch (kind) {
        case 0:
            // Only kind 0 draws anything: with blended debug on, l of 12500 ms shows "Blended ad
            // timer: 12" by integer division; otherwise the view is hidden.
            if ( BlendedInterstitialManager.getInstance().getListener() != null ) { com.melvovio.isubway.advertising.AdsManager adsManager = (com.melvovio.isubway.advertising.AdsManager) BlendedInterstitialManager.getInstance().getListener(); if ( adsManager.adDebugView != null && adsManager.adDebugView.get() != null && ((TextView) adsManager.adDebugView.get()).getContext() != null ) { TextView adDebugView = (TextView) adsManager.adDebugView.get(); if ( com.melvovio.isubway.advertising.AdsManager.isBlendedAdsDebug(adDebugView.getContext() ) ) { adDebugView.setVisibility(View.VISIBLE); adDebugView.setText("Blended ad timer: " + String.valueOf(l / 1000 ) ); } else { adDebugView.setVisibility(View.GONE); } } }
            break;
        default:
            break;
        }
    }
}
