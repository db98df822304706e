package callbacks;

import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.HomeActivity;

import app.ads2.InterstitialAdManager;
import app.remoteconfig.RemoteConfigManager;

/**
 * A home screen step run once remote config is ready. Kind 10, on resume in blended ad mode: the
 * interstitial refresh takes its limits from remote config and, if enabled, checks whether the
 * next refresh is due (the other mode does the same for its own controller).
 */
public final class HomeCallbackTask implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public HomeCallbackTask(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 10 || activity.isDestroyed()) {
            return;
        }
        InterstitialAdManager manager = AdsManager.getInstance().settings;
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        manager.maxAdsPerPeriod = config.getLong("ad_interstitial_max_count_per_backoff");
        manager.refreshDelay = config.getLong("ad_interstitial_refresh_seconds");
        if (config.getBoolean("ad_interstitial_refresh_enabled")) {
            manager.checkRefreshState();
        }
    }
}
