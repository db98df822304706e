package app.ads2;

import launcher.AppLauncher;
import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.onboarding.OnboardingManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import app.remoteconfig.RemoteConfigManager;
import app.station.StationCardTest;
import server.StandInServer;

/**
 * From the app's start: in campaign mode (the app's defaults) a first start gives the user the
 * back-off before any campaign; in blended mode, with the back-off that the config server sends,
 * the start shows one, the user's station tap inside the back-off none, and the one after it one again.
 */
// The campaign case runs first, before any fetch: the fetched config outlives a test in this JVM.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(AppTestRunner.class)
public class InterstitialTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        server.route("/config", r -> StandInServer.Response.json(
                "{\"ad_interstitial_blended_mode\":\"true\",\"ad_interstitial_backoff_seconds\":\"45\"}"));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() {
        // An earlier start in this JVM left its singletons: this start sets them up afresh, as a new process does.
        RemoteConfigManager.instance = null;
        AdManager.adsRemoved = false;
        AdState.instance = null;
        AdsManager.instance = null;
        BlendedInterstitialManager.instance = null;
        InterstitialHandler.instance = null;
        OnboardingManager.instance = null;
        AdLog.logLines.clear();
    }

    @Test
    public void aFirstStartShowsNoCampaign() throws Exception {
        StationCardTest.launch();
        await(() -> logged("g0: shouldShowInterstitial, false"));
        assertTrue(logged("g0: First launch, giving the user 300 minutes before showing campaign"));
        assertEquals(0, shown("b"));
    }

    @Test
    public void blendedTheStartShowsOneAndAStationInsideTheBackOffNone() throws Exception {
        // The config server sends blended mode and a back-off of 45 s; the start fetches them.
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        await(() -> manager.getLong("ad_interstitial_backoff_seconds") == 45);
        HomeActivity home = StationCardTest.launch();
        // With nothing shown yet, the start (its map, a minor interaction, or the refresh) shows one.
        await(() -> shown("h") == 1);
        long shownAt = System.currentTimeMillis();
        assertTrue(logged("n: BACKOFF MILLI'S -------- 45000"));

        // Past the 30 s after a show in which none shows, but inside the back-off, the user taps a station.
        Thread.sleep(shownAt + 35_000 - System.currentTimeMillis());
        StationCardTest.tapStation(home, "3", "Market Square");
        AppLauncher.idle(6);
        assertEquals("station", home.navigator.getTopFragmentTag());
        assertEquals(1, shown("h"));

        // Once the back-off has passed since that show, the user closes the card and taps the station again: one shows.
        Thread.sleep(shownAt + 46_000 - System.currentTimeMillis());
        home.getOnBackPressedDispatcher().onBackPressed();
        StationCardTest.tapStation(home, "3", "Market Square");
        await(() -> shown("h") == 2);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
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
