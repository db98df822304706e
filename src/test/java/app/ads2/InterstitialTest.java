package app.ads2;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.android.ump.UserMessagingPlatform;
import com.melvovio.isubway.advertising.AdsManager;
import com.mxdata.dubaimetro.Market.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.remoteconfig.RemoteConfigManager;
import kotlin.jvm.internal.j_2;

/**
 * J20: the campaign interstitial shows once its back-off has passed and not inside it, nor within
 * 30 seconds of the last one; in blended mode, a search blocks interstitials, and the map (minor)
 * and a station (major) show one once the back-off allows.
 */
@RunWith(AppTestRunner.class)
public class InterstitialTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        AdState.instance = null;
        AdsManager.instance = null;
        BlendedInterstitialManager.instance = null;
        InterstitialHandler.instance = null;
        AdLog.logLines.clear();
        j_2.j = "interstitial-unit";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(), () -> { }, error -> { });
        startFirebase();
        RemoteConfigManager.defaultsResId = R.xml.remote_config_defaults;
        RemoteConfigManager.getInstance();
        idle(Duration.ZERO);
    }

    /** Starts the Firebase app, without the registrars whose artifacts are not served. */
    public static void startFirebase() {
        Application app = RuntimeEnvironment.getApplication();
        if (!FirebaseApp.getApps(app).isEmpty()) {
            return;
        }
        try {
            ComponentName discovery = new ComponentName(app, ComponentDiscoveryService.class);
            ServiceInfo info = app.getPackageManager().getServiceInfo(discovery, PackageManager.GET_META_DATA);
            info.metaData.remove("com.google.firebase.components:com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar");
            info.metaData.remove("com.google.firebase.components:com.google.firebase.crashlytics.CrashlyticsRegistrar");
            shadowOf(app.getPackageManager()).addOrUpdateService(info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        FirebaseApp.initializeApp(app);
    }

    @After
    public void tearDown() {
        RemoteConfigManager.instance = null;
    }

    @Test
    public void campaignWaitsForItsBackOff() throws Exception {
        j_2.h = 120;
        SharedPreferences prefs = activity.getSharedPreferences("g0", Context.MODE_PRIVATE);

        // The first check only starts the back-off.
        checkCampaign();
        assertTrue(prefs.getLong("LAST_CAMPAIGN_TIME", 0) > 0);
        assertEquals(0, shown("b"));

        prefs.edit().putLong("LAST_CAMPAIGN_TIME", System.currentTimeMillis() - 60_000).commit();
        checkCampaign();
        assertEquals(0, shown("b"));

        prefs.edit().putLong("LAST_CAMPAIGN_TIME", System.currentTimeMillis() - 121_000).commit();
        checkCampaign();
        assertEquals(1, shown("b"));

        // Even without a back-off, none shows within 30 seconds of the last.
        j_2.h = 0;
        checkCampaign();
        assertEquals(1, shown("b"));
    }

    @Test
    public void blendedRuleOnStationMapAndSearch() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_interstitial_blended_mode", true);
        RemoteConfigManager.getInstance().remoteConfig.setDefaultsAsync(values);
        AdsManager ads = AdsManager.getInstance();

        AdsManager.triggerBlendedInterstitial(activity, InteractionType.BLOCKED_MODE, ads);
        idle(Duration.ofSeconds(6));
        assertTrue(BlendedInterstitialManager.getInstance().blockerActive);
        assertFalse(BlendedInterstitialManager.getInstance().canShowBlendedModeInterstitial(activity));
        assertEquals(0, shown("h"));

        AdsManager.triggerBlendedInterstitial(activity, InteractionType.MINOR_INTERACTION, ads);
        idle(Duration.ofSeconds(6));
        drain(BlendedInterstitialManager.executor);
        assertEquals(1, shown("h"));

        // Inside the back-off, a station shows nothing.
        AdsManager.triggerBlendedInterstitial(activity, InteractionType.MAJOR_INTERACTION, ads);
        idle(Duration.ofSeconds(6));
        assertEquals(1, shown("h"));

        activity.getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).edit()
                .putLong("InterstitialBackoff", 60).commit();
        activity.getSharedPreferences("n", Context.MODE_PRIVATE).edit()
                .putLong("LAST_CAMPAIGN_TIME", System.currentTimeMillis() - 61_000).commit();
        // As if the five seconds between two show requests had passed.
        BlendedInterstitialManager.getInstance().throttle.lastCallTimes.clear();
        AdsManager.triggerBlendedInterstitial(activity, InteractionType.MAJOR_INTERACTION, ads);
        idle(Duration.ofSeconds(6));
        assertEquals(2, shown("h"));
    }

    /** The campaign check as the home screen runs it, on the handler's executor. */
    private void checkCampaign() throws Exception {
        InterstitialHandler handler = InterstitialHandler.instance == null
                ? (InterstitialHandler.instance = new InterstitialHandler()) : InterstitialHandler.instance;
        InterstitialHandler.executor.execute(new CampaignCheckTask(handler, activity, AdsManager.getInstance(), 0));
        for (int i = 0; i < 5; i++) {
            drain(InterstitialHandler.executor);
            idle(Duration.ofSeconds(1));
        }
    }

    private static void drain(ThreadPoolExecutor executor) throws InterruptedException {
        for (int i = 0; i < 200 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(20);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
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
