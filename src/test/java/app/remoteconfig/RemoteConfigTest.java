package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static com.melvovio.analytics.AnalyticsManagerTest.present;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mxdata.dubaimetro.Market.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J28: the defaults from the app's XML hold until a fetch from the config server is activated;
 * then the app reads the served values and its listeners are told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
    }

    @Test
    public void defaultsThenFetchedValues() throws Exception {
        assumeTrue("firebase-annotations, which FirebaseApp loads, is not on the class path yet",
                present("com.google.firebase.annotations.concurrent.Background"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = "{\"healthcheck_background_timeout\":\"60\",\"ad_gdpr_consent_form\":\"false\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        initFirebaseApp();

        // A test before this one may have started the app, and with it the manager.
        RemoteConfigManager.instance = null;
        AtomicInteger ready = new AtomicInteger();
        RemoteConfigManager.defaultsResId = R.xml.remote_config_defaults;
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        manager.listeners.add(ready::incrementAndGet);
        // The start loads the defaults and fetches, but activates nothing.
        await(() -> ready.get() == 1);
        assertEquals(1800L, manager.getLong("healthcheck_background_timeout"));
        assertTrue(manager.getBoolean("ad_gdpr_consent_form"));
        assertEquals("", manager.getString("ad_admob_banner_id"));

        // The app's own fetch activates what the server sent.
        manager.fetch();
        await(() -> ready.get() == 2);
        assertEquals(60L, manager.getLong("healthcheck_background_timeout"));
        assertFalse(manager.getBoolean("ad_gdpr_consent_form"));

        // A realtime update is activated before the registered listener hears of it.
        AtomicInteger updated = new AtomicInteger();
        manager.addRealtimeListener(updated::incrementAndGet);
        server.removeContext("/config");
        server.createContext("/config", exchange -> {
            byte[] body = "{\"healthcheck_background_timeout\":\"120\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        manager.remoteConfig.fetch(0L);
        await(() -> updated.get() == 1);
        assertEquals(120L, manager.getLong("healthcheck_background_timeout"));
        assertTrue(manager.getBoolean("ad_gdpr_consent_form"));
    }

    /** Starts the Firebase app as SubwayApplication does, for tests that run without it. */
    static void initFirebaseApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
    }

    /** Runs the main looper until the condition holds; the fetches run on their own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
