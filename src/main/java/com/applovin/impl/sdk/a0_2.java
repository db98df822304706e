package com.applovin.impl.sdk;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ads2.InterstitialAdController;
import app.ads2.InterstitialAdManager;
import app.remoteconfig.RemoteConfigManager;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.AppController;

import container.AppContainer;

/**
 * Deferred work on the app's singletons, chosen by kind: 10 shows the blended campaign once its
 * rules allow it, 11 and 12 unlock and lock the About drawer (it stays open while its page is
 * scrolled), 13 sets up the campaign refresh from remote config when the home screen resumes,
 * 14 and 15 let in-app messages show again a while after the splash is gone (for subscribers, and
 * for others once the upsell check is done), 16 reads the ad unit ids and backoff once remote
 * config is ready at app start, 17 and 18 lock and unlock the shortcuts drawer (it stays open
 * while its search is used).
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
            case 11:
            case 12:
            case 17:
            case 18: {
                AppController controller = (AppController) AppContainer.instance.controller;
                // Only the home screen has the drawers.
                if (controller.drawerLayout != null) {
                    controller.drawerLayout.setDrawerLockMode(kind == 12 || kind == 17 ? DrawerLayout.LOCK_MODE_LOCKED_OPEN
                            : DrawerLayout.LOCK_MODE_UNLOCKED, kind < 17 ? controller.rightDrawer : controller.leftDrawer);
                }
                break;
            }
            case 14:
            case 15:
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                break;
            case 16:
                AdManager.loadAdmobKeys();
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
