package app.remoteconfig;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import ads.identifier.HealthCheckReporter;
import app.session.SessionManager;
import server.StandInServer;

/**
 * From the app's start: what the server sends is fetched and activated over the defaults, and the
 * next start reads it before its own fetch; a session end sends the health check to the
 * app's server.
 */
// The first test has the start that set up remote config afresh (its manager outlives the test).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(AppTestRunner.class)
public class RemoteConfigTest {
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start();
        server.route("/config", r -> StandInServer.Response.json("{\"healthcheck_background_timeout\":\"60\"}"));
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
        System.setProperty(StandInServer.BASE_URL_PROPERTY, server.url(StandInServer.SPS_PATH));
        // The app's start sets up remote config and the session afresh (an earlier test's start
        // may have reported its session end already).
        RemoteConfigManager.instance = null;
        SessionManager.instance = null;
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        System.clearProperty(StandInServer.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aStartActivatesWhatItFetchedOverTheDefaults() throws Exception {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        await(() -> manager.getLong("healthcheck_background_timeout") == 60L);
        assertEquals("[]", manager.getString("extra_maps_info")); // not sent: the default holds
        assertEquals(1800, SessionManager.getInstance().sessionTimeout); // read at the start, before the fetch

        // The next start (a new process: a new Firebase app and managers), with the server gone.
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        FirebaseApp.clearInstancesForTest();
        RemoteConfigManager.instance = null;
        SessionManager.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        await(() -> SessionManager.getInstance().sessionTimeout == 60);
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
    }

    @Test
    public void theStartAfterASessionEndSendsTheHealthCheck() throws Exception {
        StandInServer.Request[] found = new StandInServer.Request[1];
        await(() -> (found[0] = server.requests().stream()
                .filter(r -> "healthcheck".equals(r.query.get("rid"))).findFirst().orElse(null)) != null);
        Map<String, String> q = found[0].query;
        assertEquals("healthcheck-v2", q.get("cid"));
        assertEquals("subway", q.get("app"));
        assertEquals("android", q.get("os"));
        assertEquals("1", q.get("sequence"));
        assertEquals("0", q.get("subscriber"));
        assertEquals("0", q.get("adsiap"));
        assertEquals("0", q.get("bulkiap"));
        assertNotNull(q.get("osversion"));
        assertTrue(q.get("id").length() > 0);
        assertEquals(HealthCheckReporter.getInstance().userAgent, found[0].header("User-Agent"));
    }

    /** Runs the main looper until the condition holds; the fetches run on their own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
