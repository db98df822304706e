/*
 * Receives interstitial load results for three kinds of owner, chosen by mode. Every outcome is
 * logged to analytics with a persisted count and, when available, the mediation adapter name. In
 * the two campaign modes, a success stores the ad on the InterstitialCampaign and hands it to its
 * BlendedInterstitialManager, and a failure clears the ad and notifies the manager and the
 * listener. In the default mode, a success either shows the ad at once through InterstitialHandler
 * or holds it there. A failure clears the ad and notifies the handler and the campaign listener.
 */
package app.ads2;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import analytics.AdListener2;
import app.counters.EventCounter;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

// mode 0: InterstitialCampaign getCampaign, mode 1: InterstitialCampaign showCampaign, otherwise InterstitialManager
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

	/**
	 * An InterstitialCampaign in modes 0 and 1 and an InterstitialManager otherwise; each case
	 * casts it to match.
	 */
	public final Object owner;
	public final FragmentActivity activity;
	/**
	 * Ad unit id, sent as admob_id on every failure and on successful mode 1 loads.
	 */
	public final String adId;

	public final int mode;

	public InterstitialLoadCallback(Object owner, FragmentActivity activity, String adId, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.activity = activity;
		this.adId = adId;
	}

	/**
	 * Shorthand constructor that always selects mode 1.
	 */
	public InterstitialLoadCallback(InterstitialCampaign campaign, String adId, FragmentActivity activity) {
		this.mode = 1;
		this.owner = campaign;
		this.adId = adId;
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded(InterstitialAd interstitialAd) {
		switch (this.mode) {
			case 0: {
				final int currentRequestCount = InterstitialCampaign.requestCount;
				Log.i("h", "onAdLoaded");
				AdLog.logAdEvent("getCampaign onAdLoaded");
				Bundle bundle = new Bundle();
				bundle.putString("type", "blended");
				bundle.putString("method", "getCampaign");
				InterstitialCampaign campaign = (InterstitialCampaign) this.owner;
				// The value that EventCounter.incrementCount returns for this event name is sent
				// as count, so each event carries the running tally from that counter.
				bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Load_Done"));
				// The adapter name is added only when both the ad and its response info are
				// non-null.
				if (!(interstitialAd == null || interstitialAd.getResponseInfo() == null)) {
					AdLog.logDebug("h", "mediation: [" + interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
					bundle.putString("mediation", interstitialAd.getResponseInfo().getMediationAdapterClassName());
				}
				// lastLoadTime uses System.currentTimeMillis wall-clock milliseconds.
				campaign.lastLoadTime = System.currentTimeMillis();
				AdListener2.logEventWithParams("Ads_Admob_Interstitial_Load_Done", bundle);
				// The ad is stored and loading is cleared before the manager is notified, so the
				// campaign already holds the ad and is idle when onInterstitialReady runs.
				campaign.interstitialAd = interstitialAd;
				campaign.loading = false;
				final AdEventListener adEventListener = campaign.manager;
				if (adEventListener != null) {
					Log.i("h", "getCampaign - we got the ad, now lets save it for when we want");
					final BlendedInterstitialManager interstitialManager = (BlendedInterstitialManager) adEventListener;
					// false here and true in the showCampaign case; that flag is the only
					// difference between the two hand-offs to the manager.
					interstitialManager.onInterstitialReady(this.activity, campaign, false);
					break;
				}
				break;
			}
			case 1: {
				final int currentRequestCount = InterstitialCampaign.requestCount;
				Log.i("h", "onAdLoaded");
				AdLog.logAdEvent("showCampaign onAdLoaded");
				Bundle bundle = new Bundle();
				bundle.putString("type", "blended");
				bundle.putString("method", "showCampaign");
				// Unlike getCampaign, a showCampaign success also reports the ad unit id.
				bundle.putString("admob_id", this.adId);
				InterstitialCampaign campaign = (InterstitialCampaign) this.owner;
				bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Load_Done"));
				if (!(interstitialAd == null || interstitialAd.getResponseInfo() == null)) {
					AdLog.logDebug("h", "mediation: [" + interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
					bundle.putString("mediation", interstitialAd.getResponseInfo().getMediationAdapterClassName());
				}
				campaign.lastLoadTime = System.currentTimeMillis();
				AdListener2.logEventWithParams("Ads_Admob_Interstitial_Load_Done", bundle);
				campaign.interstitialAd = interstitialAd;
				campaign.loading = false;
				AdEventListener adEventListener = campaign.manager;
				if (adEventListener != null) {
					final BlendedInterstitialManager interstitialManager = (BlendedInterstitialManager) adEventListener;
					interstitialManager.onInterstitialReady(this.activity, campaign, true);
					break;
				}
				break;
			}
			default: {
				final int currentFailureCount = InterstitialManager.failureCount;
				Log.i("b", "onAdLoaded");
				Bundle bundle = new Bundle();
				bundle.putString("type", "normal");
				InterstitialManager manager = (InterstitialManager) this.owner;
				bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Load_Done"));
				InterstitialAd currentAd = interstitialAd;
				if (!(currentAd == null || currentAd.getResponseInfo() == null)) {
					AdLog.logDebug("b", "mediation: [" + currentAd.getResponseInfo().getMediationAdapterClassName() + "]");
					bundle.putString("mediation", currentAd.getResponseInfo().getMediationAdapterClassName());
				}
				AdListener2.logEventWithParams("Ads_Admob_Interstitial_Load_Done", bundle);
				// The ad is stored before the handler step below, because showLoadedAd reads
				// interstitialAd and logs Ads_Admob_Interstitial_Show_But_Null when it is missing.
				manager.interstitialAd = interstitialAd;
				InterstitialReadyListener interstitialReadyListener = manager.readyListener;
				if (interstitialReadyListener != null) {
					// The InterstitialManager constructor only accepts an InterstitialHandler as
					// readyListener, so this cast always matches.
					final InterstitialHandler handler = (InterstitialHandler) interstitialReadyListener;
					AdListener2.logEvent("Ads_Interstitial_Ready");
					// The manager is parked on the handler before any checks, so it stays there
					// whenever the ad is held or the activity has died.
					handler.current = manager;
					FragmentActivity activity = this.activity;
					// The checks run in order. A dead activity drops the show. A showing ad or a
					// purchase holds it. A show within the last 30 seconds holds it too. Only when
					// all three pass is the ad shown.
					if (activity == null || activity.isDestroyed()) {
						AdLog.logInfo("g0", "onInterstitialReady activity has died");
					} else if (!AdState.getInstance().isSafeToShow()) {
						AdLog.logInfo("g0", "onInterstitialReady not safeToShowInterstitial - save for later");
						AdListener2.logEvent("Ads_Interstitial_Hold");
					} else {
						AdLog.logInfo("g0", "onInterstitialReady safe to show");
						if (InterstitialHandler.hasJustShownInterstitial(this.activity)) {
							AdLog.logInfo("g0", "onInterstitialReady hasJustShownInterstitial, lets wait a bit");
							AdListener2.logEvent("Ads_Interstitial_Hold");
						} else {
							handler.current.showLoadedAd(this.activity);
							// current is cleared on this show path and on a default-mode failure,
							// so a held manager remains on the handler until one of those happens.
							handler.current = null;
						}
					}
				}
				break;
			}
		}

	}

	@Override
	public final void onAdFailedToLoad(LoadAdError loadAdError) {
		switch (this.mode) {
			case 0: {
				final int currentRequestCount = InterstitialCampaign.requestCount;
				Log.i("h", "onAdFailedToLoad");
				AdLog.logAdEvent("getCampaign onAdFailedToLoad [" + loadAdError.getMessage() + "]");
				Bundle bundle = new Bundle();
				bundle.putString("method", "getCampaign");
				bundle.putString("type", "blended");
				InterstitialCampaign campaign = (InterstitialCampaign) this.owner;
				// The adapter name comes from the ad the campaign held before this failure, read
				// before the field is cleared below; a failed load delivers no new ad.
				InterstitialAd interstitialAd = campaign.interstitialAd;
				if (!(interstitialAd == null || interstitialAd.getResponseInfo() == null)) {
					AdLog.logDebug("h", "mediation: [" + campaign.interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
					bundle.putString("mediation", campaign.interstitialAd.getResponseInfo().getMediationAdapterClassName());
				}
				bundle.putString("error", loadAdError.getMessage());
				bundle.putString("admob_id", this.adId);
				// Adds whether the device reported a network connection at the moment of failure.
				boolean connected = InterstitialCampaign.isNetworkAvailable(this.activity);
				bundle.putString("network", connected ? "connected" : "unavailable");
				bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Load_Fail"));
				AdListener2.logEventWithParams("Ads_Admob_Interstitial_Load_Fail", bundle);
				Log.i("h", loadAdError.getMessage());
				// The campaign is reset before anyone is notified, so the manager and listener
				// both find it with no ad and not loading.
				campaign.interstitialAd = null;
				campaign.loading = false;
				AdEventListener adEventListener = campaign.manager;
				if (adEventListener != null) {
					BlendedInterstitialManager interstitialManager = (BlendedInterstitialManager) adEventListener;
					interstitialManager.clearInterstitial();
				}
				InterstitialListener interstitialListener = campaign.listener;
				if (interstitialListener != null) {
					interstitialListener.onInterstitialFailed();
				}
				// requestCount is one static total shared by both campaign modes. The 100 Club
				// event fires only on the failure that brings it to exactly 100, not on later
				// ones.
				InterstitialCampaign.requestCount++;
				if (InterstitialCampaign.requestCount == 100) {
					AdListener2.logEventWithParams("Ads_Admob_Interstitial_Fail_100_Club", bundle);
				}
				break;
			}
			case 1: {
				final int currentRequestCount = InterstitialCampaign.requestCount;
				Log.i("h", "onAdFailedToLoad");
				AdLog.logAdEvent("showCampaign onAdFailedToLoad [" + loadAdError.getMessage() + "]");
				Bundle bundle = new Bundle();
				bundle.putString("method", "showCampaign");
				bundle.putString("type", "blended");
				InterstitialCampaign campaign = (InterstitialCampaign) this.owner;
				InterstitialAd interstitialAd = campaign.interstitialAd;
				if (!(interstitialAd == null || interstitialAd.getResponseInfo() == null)) {
					AdLog.logDebug("h", "mediation: [" + campaign.interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
					bundle.putString("mediation", campaign.interstitialAd.getResponseInfo().getMediationAdapterClassName());
				}
				boolean connected = InterstitialCampaign.isNetworkAvailable(this.activity);
				bundle.putString("network", connected ? "connected" : "unavailable");
				bundle.putString("admob_id", this.adId);
				bundle.putString("error", loadAdError.getMessage());
				bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Load_Fail"));
				AdListener2.logEventWithParams("Ads_Admob_Interstitial_Load_Fail", bundle);
				Log.i("h", loadAdError.getMessage());
				campaign.interstitialAd = null;
				campaign.loading = false;
				AdEventListener adEventListener = campaign.manager;
				if (adEventListener != null) {
					BlendedInterstitialManager interstitialManager = (BlendedInterstitialManager) adEventListener;
					interstitialManager.clearInterstitial();
				}
				InterstitialListener listener = campaign.listener;
				if (listener != null) {
					listener.onInterstitialFailed();
				}
				InterstitialCampaign.requestCount++;
				if (InterstitialCampaign.requestCount == 100) {
					AdListener2.logEventWithParams("Ads_Admob_Interstitial_Fail_100_Club", bundle);
					// Only the showCampaign path also records a non-fatal Throwable to Crashlytics
					// at the hundredth failure.
					FirebaseCrashlytics.getInstance().recordException(new Throwable());
				}
				break;
			}
			default: {
				int currentFailureCount = InterstitialManager.failureCount;
				Log.i("b", "onAdFailedToLoad");
				Bundle bundle = new Bundle();
				// Default-mode failures use method showCampaign with type normal, which separates
				// them from the blended events.
				bundle.putString("method", "showCampaign");
				bundle.putString("type", "normal");
				bundle.putString("admob_id", this.adId);
				InterstitialManager manager = (InterstitialManager) this.owner;
				// As in the campaign cases, the adapter name comes from whatever ad the manager
				// held before this failure.
				InterstitialAd currentAd = manager.interstitialAd;
				if (!(currentAd == null || currentAd.getResponseInfo() == null)) {
					AdLog.logDebug("b", "mediation: [" + manager.interstitialAd.getResponseInfo().getMediationAdapterClassName() + "]");
					bundle.putString("mediation", manager.interstitialAd.getResponseInfo().getMediationAdapterClassName());
				}
				if (loadAdError != null) {
					bundle.putString("error", loadAdError.getMessage());
				}
				bundle.putInt("count", EventCounter.incrementCount(this.activity, "Ads_Admob_Interstitial_Load_Fail"));
				AdListener2.logEventWithParams("Ads_Admob_Interstitial_Load_Fail", bundle);
				Log.i("b", loadAdError.getMessage());
				manager.interstitialAd = null;
				// The handler drops any held manager, since this one no longer has an ad to show.
				InterstitialReadyListener interstitialReadyListener = manager.readyListener;
				if (interstitialReadyListener != null) {
					final InterstitialHandler handler = (InterstitialHandler) interstitialReadyListener;
					AdLog.logDebug("g0", "onInterstitialFailed");
					handler.current = null;
					Bundle failedBundle = new Bundle();
					failedBundle.putString("type", "normal");
					AdListener2.logEventWithParams("Ads_Interstitial_Failed", failedBundle);
				}
				// The campaign listener, which may be null, hears of the failure through
				// onCampaignFailed.
				AdEventListener2 campaignListener = manager.campaign;
				if (campaignListener != null) {
					campaignListener.onCampaignFailed();
				}
				// failureCount is separate from InterstitialCampaign.requestCount, so the normal
				// path reaches its own 100 Club event independently.
				InterstitialManager.failureCount++;
				if (InterstitialManager.failureCount == 100) {
					AdListener2.logEventWithParams("Ads_Admob_Interstitial_Fail_100_Club", bundle);
				}
				break;
			}
		}

	}

}
