package callbacks;

import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.app.HomeActivity;

import app.map.MapViewModel;

/**
 * A home screen step run once remote config is ready; kind 4 tells the view model registered with
 * AdManager that the ad setup is complete, on the UI thread. Its observer then finishes the
 * post-splash setup, advertising included.
 */
public final class HomeActivityCallback implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public HomeActivityCallback(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            activity.runOnUiThread(() -> ((MapViewModel) AdManager.interstitialAd).isAdReady().setValue(true));
        }
    }
}
