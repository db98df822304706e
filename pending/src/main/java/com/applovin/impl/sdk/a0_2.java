package com.applovin.impl.sdk;

import app.ads2.InterstitialAdController;
import app.ads2.InterstitialAdManager;
import app.remoteconfig.RemoteConfigManager;

import com.melvovio.isubway.advertising.AdsManager;

/**
 * Deferred work on the app's singletons, chosen by kind: 10 shows the blended campaign once its
 * rules allow it, 13 sets up the campaign refresh from remote config when the home screen resumes.
 */
public final class a0_2 implements Runnable {
    public final int kind;

    public a0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                // The manager holds the home activity weakly and shows nothing once it is gone.
                InterstitialAdManager.showCampaignNow(InterstitialAdManager.getInstance());
                break;
            case 13: {
                InterstitialAdController controller = AdsManager.getInstance().adState;
                RemoteConfigManager config = RemoteConfigManager.getInstance();
                controller.backoffSeconds = config.getLong("ad_interstitial_backoff_seconds");
                controller.maxAdsPerPeriod = config.getLong("ad_interstitial_max_count_per_backoff");
                controller.defaultRefreshSeconds = config.getLong("ad_interstitial_refresh_seconds");
                // Without the refresh flag, interstitials come only from the campaign check.
                if (config.getBoolean("ad_interstitial_refresh_enabled")) {
                    controller.startRefreshTimer(controller.defaultRefreshSeconds);
                }
                break;
            }
        }
    }
}
