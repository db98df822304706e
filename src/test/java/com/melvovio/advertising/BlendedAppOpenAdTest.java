package com.melvovio.advertising;

import launcher.AppLauncher;
import launcher.AppTestRunner;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import com.google.android.gms.tasks.Task;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.HomeActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import app.ads2.AdLog;
import app.remoteconfig.RemoteConfigManager;

/** In blended mode (remote config) an app-open ad shows on a return to the app only once the interstitial back-off has passed. */
@RunWith(AppTestRunner.class)
public class BlendedAppOpenAdTest {

    @Test
    public void showsOnReturnOnlyOnceTheBackOffHasPassed() throws Exception {
        boolean[] ready = {false};
        RemoteConfigManager.getInstance().runWhenReady(() -> ready[0] = true);
        AppOpenAdTest.await(() -> ready[0]);
        Map<String, Object> values = new HashMap<>();
        values.put("ad_interstitial_blended_mode", true);
        values.put("ad_interstitial_backoff_seconds", 10);
        Task<Void> task = RemoteConfigManager.getInstance().remoteConfig.setDefaultsAsync(values);
        AppOpenAdTest.await(task::isComplete);
        ActivityController<HomeActivity> home = AppLauncher.start();
        // The start shows an interstitial, which starts the back-off.
        AppOpenAdTest.await(() -> logged("h: onAdShowedFullScreenContent"));
        long shownAt = System.currentTimeMillis();
        // Back in front twice inside the back-off: the first return loads an app-open ad, the second does not show it.
        AppOpenAdTest.toForeground(home);
        AppOpenAdTest.toForeground(home);
        assertNotNull(AdsManager.getInstance().blendedAppOpenAdManager.appOpenAd);
        assertFalse(logged("BlendedAppOpenAdManager: Will show ad."));
        // Back in front once the back-off has passed: it shows.
        Thread.sleep(shownAt + 11_000 - System.currentTimeMillis());
        AppOpenAdTest.toForeground(home);
        assertTrue(logged("BlendedAppOpenAdManager: Will show ad."));
    }

    private static boolean logged(String text) {
        for (Object line : AdLog.logLines) {
            if (((String) line).endsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
