/*
 * Reacts to the full-screen events of one blended campaign interstitial. Each event is logged,
 * along with the mediation adapter name when the ad has one. The callbacks keep the
 * BlendedInterstitialManager and the campaign's InterstitialListener up to date. Showing and
 * dismissal both record a last interstitial time through the static save helpers. A show failure
 * tells the manager to clear its interstitial.
 */
package app.ads2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import analytics.AdListener2;
import app.counters.EventCounter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialShowCallback extends FullScreenContentCallback {
	/**
	 * Campaign whose manager and listener are notified; either may be null.
	 */
	public final InterstitialCampaign owner;
	/**
	 * Read only to get mediation info for the analytics events.
	 */
	public final InterstitialAd ad;
	public final FragmentActivity activity;

	public InterstitialShowCallback(InterstitialCampaign campaign, FragmentActivity activity, InterstitialAd interstitialAd) {
		this.owner = campaign;
		this.activity = activity;
		this.ad = interstitialAd;
	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		final int currentRequestCount = InterstitialCampaign.requestCount;
		AdLog.logInfo("h", "onAdDismissedFullScreenContent");
		AdListener2.logEvent("Ads_Admob_Interstitial_Dismiss");
		AdLog.logAdEvent("onAdDismissed");

		FragmentActivity activity = this.activity;
		// The handler timestamp is saved only for a live activity. The blended save below is
		// called whether or not the activity has died.
		if (!(activity == null || activity.isDestroyed())) {
			InterstitialHandler.saveLastInterstitialTime(activity);
		}
		InterstitialCampaign campaign = this.owner;
		// Ads_Interstitial_Closed is logged only when a blended manager is attached, but the
		// listener is told in either case.
		if (campaign.manager != null) {
			AdLog.logDebug("n", "onInterstitialDismissed");
			BlendedInterstitialManager.saveLastInterstitialTime(activity);
			Bundle bundle = new Bundle();
			bundle.putString("type", "blended");
			AdListener2.logEventWithParams("Ads_Interstitial_Closed", bundle);
		}
		InterstitialListener interstitialListener = campaign.listener;
		if (interstitialListener != null) {
			interstitialListener.onInterstitialDismissed();
		}
	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError error) {
		final int currentRequestCount = InterstitialCampaign.requestCount;
		AdLog.logInfo("h", "onAdFailedToShowFullScreenContent");
		AdLog.logInfo("h", "ad error [" + error.getMessage() + "]");
		AdLog.logAdEvent("onAdFailedToShowFullScreenContent [" + error.getMessage() + "]");
		Bundle bundle = new Bundle();
		bundle.putString("method", "showLoadedAd");
		bundle.putString("type", "blended");
		InterstitialAd interstitialAd = this.ad;
		if (!(interstitialAd == null || interstitialAd.getResponseInfo() == null)) {
			AdLog.logDebug("h", "mediation: [" + interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
			bundle.putString("mediation", interstitialAd.getResponseInfo().getMediationAdapterClassName());
		}
		bundle.putString("error", error.getMessage());
		InterstitialCampaign campaign = this.owner;
		// The count uses its own event name, so show failures are tallied apart from load
		// failures.
		bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Show_Fail"));
		AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_Fail", bundle);
		AdEventListener adEventListener = campaign.manager;
		if (adEventListener != null) {
			BlendedInterstitialManager interstitialManager = (BlendedInterstitialManager) adEventListener;
			// The manager clears its interstitial first, and only then does the listener hear of
			// the failure.
			interstitialManager.clearInterstitial();
		}
		InterstitialListener interstitialListener = campaign.listener;
		if (interstitialListener != null) {
			interstitialListener.onInterstitialFailed();
		}
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		final int currentRequestCount = InterstitialCampaign.requestCount;
		AdLog.logInfo("h", "onAdShowedFullScreenContent");
		AdLog.logAdEvent("onAdShowedFullScreenContent");
		Bundle bundle = new Bundle();
		bundle.putString("type", "blended");
		InterstitialCampaign campaign = this.owner;
		FragmentActivity activity = this.activity;
		// The show is counted when the ad appears, not when it closes.
		bundle.putInt("count", EventCounter.incrementCount(activity, "Ads_Admob_Interstitial_Show_Done"));
		InterstitialAd interstitialAd = this.ad;
		if (!(interstitialAd == null || interstitialAd.getResponseInfo() == null)) {
			AdLog.logDebug("h", "mediation: [" + interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
			bundle.putString("mediation", interstitialAd.getResponseInfo().getMediationAdapterClassName());
		}
		AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_Done", bundle);
		AdEventListener adEventListener = campaign.manager;
		if (adEventListener != null) {
			final BlendedInterstitialManager interstitialManager = (BlendedInterstitialManager) adEventListener;
			AdLog.logDebug("n", "onInterstitialShown");
			// The manager's interstitial is cleared as soon as the ad shows, not on dismissal. The
			// last interstitial time is saved now and again on dismissal.
			interstitialManager.interstitial = null;
			BlendedInterstitialManager.saveLastInterstitialTime(activity);
			Bundle impressedBundle = new Bundle();
			impressedBundle.putString("type", "blended");
			AdListener2.logEventWithParams("Ads_Interstitial_Impressed", impressedBundle);
		}
		// The listener hears of the show only after the manager has been updated.
		InterstitialListener interstitialListener = campaign.listener;
		if (interstitialListener != null) {
			interstitialListener.onInterstitialShown();
		}
	}
}
