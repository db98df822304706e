package app.ads2;

import launcher.AppTestRunner;
import launcher.AppLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.HomeActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.remoteconfig.RemoteConfigManager;

/**
 * J20 from the app's start: the campaign interstitial shows once its back-off (remote config) has
 * passed and not inside it, nor within 30 seconds of the last one; in blended mode, the home
 * screen's screen changes decide: search blocks interstitials, the map (minor) and a station
 * (major) show one once the back-off allows.
 */
@RunWith(AppTestRunner.class)
public class InterstitialTest {

    @Before
    public void setUp() {
        BlendedInterstitialManager.instance = null;
        InterstitialHandler.instance = null;
        // The ads of an earlier test's start in this JVM.
        AdsManager.instance = null;
        AdLog.logLines.clear();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The remote config outlives the test: a new manager loads the app's defaults again.
        RemoteConfigManager.instance = null;
        RemoteConfigManager.getInstance();
        AppLauncher.idle(1);
    }

    @Test
    public void noCampaignInsideTheBackOff() throws Exception {
        campaignTime(60_000);
        AppLauncher.start();
        await(() -> logged("g0: shouldShowInterstitial, false"));
        assertEquals(0, shown("b"));
    }

    private static void campaignTime(long millisAgo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("g0", Context.MODE_PRIVATE).edit()
                .putLong("LAST_CAMPAIGN_TIME", System.currentTimeMillis() - millisAgo).commit();
    }

    @Test
    public void blendedRuleOnStationMapAndSearch() throws Exception {
        HomeActivity home = AppLauncher.start().get();
        Map<String, Object> values = new HashMap<>();
        values.put("ad_interstitial_blended_mode", true);
        setDefaults(values);

        screen(home, "search");
        assertTrue(BlendedInterstitialManager.getInstance().blockerActive);
        assertFalse(BlendedInterstitialManager.getInstance().canShowBlendedModeInterstitial(home));
        assertEquals(0, shown("h"));

        screen(home, "map");
        await(() -> shown("h") == 1);

        // Inside the back-off, a station shows nothing.
        screen(home, "station");
        assertEquals(1, shown("h"));

        home.getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).edit()
                .putLong("InterstitialBackoff", 60).commit();
        home.getSharedPreferences("n", Context.MODE_PRIVATE).edit()
                .putLong("LAST_CAMPAIGN_TIME", System.currentTimeMillis() - 61_000).commit();
        // As if the five seconds between two show requests had passed.
        BlendedInterstitialManager.getInstance().throttle.lastCallTimes.clear();
        screen(home, "station");
        await(() -> shown("h") == 2);
    }

    private static void setDefaults(Map<String, Object> values) throws InterruptedException {
        Task<Void> task = RemoteConfigManager.getInstance().remoteConfig.setDefaultsAsync(values);
        await(task::isComplete);
    }

    /** The home screen moves to another screen, as its navigation does. */
    private static void screen(HomeActivity home, String name) {
        home.mapViewModel.getActiveFragment().setValue(name);
        AppLauncher.idle(6);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppLauncher.idle(1);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String text) {
        for (Object line : AdLog.logLines) {
            if (((String) line).endsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** Interstitials shown by the campaign ("b") or blended ("h") path. */
    private static int shown(String tag) {
        int count = 0;
        for (Object line : AdLog.logLines) {
            if (((String) line).endsWith(tag + ": onAdShowedFullScreenContent")) {
                count++;
            }
        }
        return count;
    }
}
