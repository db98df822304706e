package com.melvovio.advertising;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melvovio.isubway.advertising.AdsManager;
import com.mxdata.dubaimetro.Market.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads2.AdLog;
import app.ads2.InterstitialTest;
import app.remoteconfig.RemoteConfigManager;

/**
 * J21: from the second session on, with app-open ads on, the ad loaded on one return to the
 * foreground shows on the next; an ad older than four hours is not shown but replaced.
 */
@RunWith(AppTestRunner.class)
public class AppOpenAdTest {

    @After
    public void tearDown() {
        RemoteConfigManager.instance = null;
    }

    @Test
    public void showsOnReturnAndNotAfterExpiry() {
        Application app = RuntimeEnvironment.getApplication();
        AdsManager.instance = null;
        AdLog.logLines.clear();
        InterstitialTest.startFirebase();
        RemoteConfigManager.defaultsResId = R.xml.remote_config_defaults;
        Map<String, Object> values = new HashMap<>();
        values.put("app_open_ads_show", true);
        RemoteConfigManager.getInstance().remoteConfig.setDefaultsAsync(values);
        app.getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).edit().putLong("appSessionCount", 2).commit();
        AdsManager.getInstance().setupAppOpenAds(app);
        AppOpenAdManager manager = AdsManager.getInstance().appOpenAdManager;
        assertNotNull(manager);

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Back in front: no ad is held yet, so one is loaded.
        toForeground(controller, manager);
        assertNotNull(manager.appOpenAd);
        assertEquals(0, count("Will show ad."));

        // The next return shows it; once dismissed, the next one is loaded.
        toForeground(controller, manager);
        assertEquals(1, count("Will show ad."));
        assertNotNull(manager.appOpenAd);

        // An ad loaded four hours ago has expired: it is not shown, and a new one is loaded.
        long expired = manager.loadTime - 4 * 3600 * 1000L - 1;
        manager.loadTime = expired;
        toForeground(controller, manager);
        assertEquals(1, count("Will show ad."));
        assertNotNull(manager.appOpenAd);
        assertTrue(manager.loadTime > expired);
    }

    /** The app goes to the background and comes back. */
    private static void toForeground(ActivityController<FragmentActivity> controller, AppOpenAdManager manager) {
        controller.pause().stop();
        idle();
        controller.restart().start().resume();
        manager.onStart(ProcessLifecycleOwner.get());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
