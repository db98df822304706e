/*
 * Drives the banner's refresh loop. Each run requests an ad when ads are allowed and then posts
 * itself again on the banner's handler. Once ads are purchased it hides the banner instead, which
 * ends the loop.
 */
package app.ads2;

import android.os.Handler;

import consent.ConsentHelper;

import com.melvovio.advertising.MelvovioBanner;

public final class BannerRefreshTask implements Runnable {

	public final MelvovioBanner banner;

	public BannerRefreshTask(MelvovioBanner banner) {
		this.banner = banner;
	}

	@Override public final void run() {
		MelvovioBanner b = this.banner;
		AdLog.logDebug("MelvovioBanner", "startAdvertRefreshHandler run()");
		// With no ad view or context the task neither requests nor reposts, so the loop stops.
		if (b.adView != null && b.adView.getContext() != null) {
			if (!AdState.getInstance().purchased) {
				if (AdState.getInstance().isSafeToShow()) {
					if (ConsentHelper.getInstance().canRequestAds(b.adView.getContext())) {
						AdLog.logDebug("MelvovioBanner", "startAdvertRefreshHandler requestAdvert");
						b.requestAd();
					}
				}
				// The banner's stored runnable is what gets reposted, so a null refreshRunnable
				// stops further runs.
				BannerRefreshTask task = b.refreshRunnable;
				if (task != null) {
					Handler h = b.refreshHandler;
					int interval;
					// Before consent, runs repeat every 2000 ms. After consent, refreshInterval
					// counts seconds, so 30 becomes 30000 ms.
					if (!ConsentHelper.getInstance().canRequestAds(b.adView.getContext())) {
						AdLog.logDebug("MelvovioBanner", "getRefreshTime [pre GDPR]");
						interval = 2000;
					} else {
						AdLog.logDebug("MelvovioBanner", "getRefreshTime [" + b.refreshInterval + "]");
						interval = b.refreshInterval * 1000;
					}
					h.postDelayed(task, interval);
				}
			} else {
				AdLog.logDebug("MelvovioBanner", "startAdvertRefreshHandler remove ads purchased");
				b.hideBannerIfAdsRemoved();
			}
		}
	}
}
