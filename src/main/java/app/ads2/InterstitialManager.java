/*
 * Holds one normal interstitial and shows it only when the ad exists, the activity is alive and
 * resumed, and no ad is already showing. If a check fails, it logs an analytics event naming that
 * check instead. InterstitialLoadCallback fills interstitialAd.
 */
package app.ads2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import analytics.AdListener2;
import app.counters.EventCounter;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialManager {
	/**
	 * Static total of failed normal loads across all managers, incremented by
	 * InterstitialLoadCallback.
	 */
	public static int failureCount = 0;

	/**
	 * Told through onCampaignFailed when a load fails; may be null.
	 */
	public AdEventListener2 campaign;
	public InterstitialAd interstitialAd;
	public final EventCounter lock = new EventCounter(29);
	public final InterstitialReadyListener readyListener;

	public InterstitialManager(InterstitialHandler interstitialHandler) {
		this.readyListener = interstitialHandler;
	}

	public final void showLoadedAd(FragmentActivity activity) {
		AdLog.logDebug("b", "showLoadedAd");
		Bundle params = new Bundle();
		params.putString("method", "showLoadedAd");
		params.putString("type", "normal");
		if (this.interstitialAd == null) {
			AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_But_Null", params);
			return;
		} else if (activity == null || activity.isDestroyed()) {
			AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_But_Dead", params);
			return;
		} else if (AdState.getInstance().showing || !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			AdListener2.logEventWithParams("Ads_Admob_Interstitial_Show_Background", params);
			return;
		} else {
			// The content callback is attached before show is called, so it is already set when
			// the show events arrive.
			this.interstitialAd.setFullScreenContentCallback(new com.google.ads.mediation.d_2(activity, this));
			this.interstitialAd.show(activity);
			return;
		}
	}
}
