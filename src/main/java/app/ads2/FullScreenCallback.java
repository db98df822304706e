/*
 * Handles full-screen events for two app-open ad managers, with kind choosing which one. Showing
 * sets the static isShowingAd flag of the matching manager. A failure logs the error message.
 * Dismissal clears the owner's held ad, resets the flag and starts the next load.
 */
package app.ads2;

import android.os.Bundle;

import analytics.AdListener2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.melvovio.advertising.AppOpenAdManager;
import com.melvovio.advertising.BlendedAppOpenAdManager;

// kind 0: owner is an AppOpenAdManager, otherwise a BlendedAppOpenAdManager
public final class FullScreenCallback extends FullScreenContentCallback {

	/**
	 * Cast to the manager type picked by kind, and only on dismissal. The other two callbacks
	 * touch static state only.
	 */
	public final Object owner;
	public final int kind;

	public FullScreenCallback(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		switch (this.kind) {
			case 0:
				AppOpenAdManager.isShowingAd = true;
				AdListener2.logEvent("App_Open_Ad_Shown");
				break;
			default:
				BlendedAppOpenAdManager.isShowingAd = true;
				AdLog.logDebug("BlendedAppOpenAdManager", "showAdIfAvailable - app being shown");
				AdListener2.logEvent("App_Open_Ad_Shown");
				break;
		}

	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError) {
		switch (this.kind) {
			case 0: {
				Bundle bundle = new Bundle();
				bundle.putString("error", adError.getMessage());
				AdListener2.logEventWithParams("App_Open_Ad_Show_Fail", bundle);
				break;
			}
			default: {
				Bundle bundle = new Bundle();
				bundle.putString("error", adError.getMessage());
				AdLog.logDebug("BlendedAppOpenAdManager", "showAdIfAvailable - failed to show ad - " + adError.getMessage());
				AdListener2.logEventWithParams("App_Open_Ad_Show_Fail", bundle);
				break;
			}
		}

	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		switch (this.kind) {
			case 0: {
				AppOpenAdManager manager = (AppOpenAdManager) this.owner;
				manager.appOpenAd = null;
				// appOpenAd is nulled before loadAd runs, so the dismissed ad object is dropped
				// before a new load begins.
				AppOpenAdManager.isShowingAd = false;
				manager.loadAd();
				break;
			}
			default: {
				BlendedAppOpenAdManager manager = (BlendedAppOpenAdManager) this.owner;
				manager.appOpenAd = null;
				AdLog.logDebug("BlendedAppOpenAdManager", "showAdIfAvailable - ad dismissed");
				BlendedAppOpenAdManager.isShowingAd = false;
				// The blended path also saves the last interstitial time, so a dismissed app-open
				// ad is recorded as the latest full-screen ad.
				BlendedInterstitialManager.saveLastInterstitialTime(manager.currentActivity);
				manager.fetchAd();
				break;
			}
		}

	}
}
