package com.melvovio.advertising;

import launcher.AppLauncher;
import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.HomeActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads2.AdLog;
import app.remoteconfig.RemoteConfigManager;

/**
 * From the app's start: from the second session on, with app-open ads on (remote config), the
 * ad loaded on one return of the app to the foreground shows on the next; an ad older than four
 * hours is not shown but replaced.
 */
@RunWith(AppTestRunner.class)
public class AppOpenAdTest {

    @After
    public void tearDown() throws InterruptedException {
        // The remote config outlives the test: a new manager loads the app's defaults again.
        RemoteConfigManager.instance = null;
        RemoteConfigManager.getInstance();
        AppLauncher.idle(1);
    }

    @Test
    public void showsOnReturnAndNotAfterExpiry() throws Exception {
        // The remote config, once ready, turns app-open ads on; this is the app's second session.
        boolean[] ready = {false};
        RemoteConfigManager.getInstance().runWhenReady(() -> ready[0] = true);
        await(() -> ready[0]);
        Map<String, Object> values = new HashMap<>();
        values.put("app_open_ads_show", true);
        Task<Void> task = RemoteConfigManager.getInstance().remoteConfig.setDefaultsAsync(values);
        await(task::isComplete);
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).edit()
                .putLong("appSessionCount", 2).commit();
        ActivityController<HomeActivity> home = AppLauncher.start();
        AppOpenAdManager manager = AdsManager.getInstance().appOpenAdManager;
        assertNotNull(manager);
        // Back in front: no ad is held yet, so one is loaded.
        toForeground(home);
        assertNotNull(manager.appOpenAd);
        assertEquals(0, count("Will show ad."));
        // The next return shows it; once dismissed, the next one is loaded.
        toForeground(home);
        assertEquals(1, count("Will show ad."));
        assertNotNull(manager.appOpenAd);

        // An ad loaded four hours ago has expired: it is not shown, and a new one is loaded.
        long expired = manager.loadTime - 4 * 3600 * 1000L - 1;
        manager.loadTime = expired;
        toForeground(home);
        assertEquals(1, count("Will show ad."));
        assertNotNull(manager.appOpenAd);
        assertTrue(manager.loadTime > expired);
    }

    /** The app goes to the background and comes back (restart() starts the activity again). */
    static void toForeground(ActivityController<HomeActivity> home) {
        home.pause().stop();
        AppLauncher.idle(1);
        home.restart().resume();
        AppLauncher.idle(1);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppLauncher.idle(1);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int count(String text) {
        int count = 0;
        for (Object line : AdLog.logLines) {
            if (((String) line).endsWith("AppOpenAdManager: " + text)) {
                count++;
            }
        }
        return count;
    }
}
