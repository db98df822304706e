package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.city.AppCityData;
import app.melvovio.pan.BundleDownloader;
import launcher.AppLauncher;
import ota.BundleManager;
import server.StandInServer;

/**
 * From the app's start: the start installs the shipped bundle and asks the app's server (the
 * stand-in) for the city data; a newer bundle of the city is downloaded and saved, the next start
 * installs it and the map is read from it. Within the back-off no second check goes out; a failed
 * download keeps the installed bundle, and so does one that is no zip (its migration fails).
 */
@RunWith(AppTestRunner.class)
public class MapUpdateTest {
    /**
     * Preferences are read through the application context, the one the app under test uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences ota = app.getSharedPreferences(BundleManager.PREFS, 0);
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        System.setProperty(StandInServer.BASE_URL_PROPERTY, server.url(StandInServer.SPS_PATH));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(StandInServer.BASE_URL_PROPERTY);
    }

    private HomeActivity launch() throws Exception {
        return AppLauncher.start().get();
    }

    private long cityDataRequests() {
        // Only requests whose "rid" query parameter is the city data id are counted, so bundle
        // downloads do not add to the count.
        return server.requests().stream().filter(r -> StandInServer.CITY_DATA_RID.equals(r.query.get("rid"))).count();
    }

    @Test
    public void newerBundleIsDownloadedInstalledAndRead() throws Exception {
        server.holdBundle("demo-v4.1.zip", newerBundle());
        launch();
        // The first start only downloads and records the newer bundle; it does not install it.
        await(() -> "demo-v4.1.zip".equals(ota.getString("available_version", null)));
        AppLauncher.idle(10);
        // The next start installs the saved bundle and loads the map from it.
        launch();
        // The second start installs the recorded bundle, and the map version read afterwards must
        // come from it.
        await(() -> "demo-v4.1.zip".equals(BundleManager.getActiveVersion(app)));
        assertEquals("4.1", AppCityData.getMapVersion(app));
        // prepare is called before readPackage here and in the failed download test.
        BundleDownloader.prepare(app);
        assertEquals("4.1", new JSONObject(BundleDownloader.readPackage(app)).getString("map_version"));
    }

    @Test
    public void noSecondCheckWithinTheBackOff() throws Exception {
        launch();
        await(() -> cityDataRequests() == 1);
        AppLauncher.idle(10);
        launch();
        AppLauncher.idle(10);
        // Gives background threads time to send a second check if the back-off did not hold, so
        // that a count of 1 means something.
        Thread.sleep(300);
        assertEquals(1, cityDataRequests());
    }

    @Test
    public void failedDownloadKeepsTheInstalledBundle() throws Exception {
        server.holdBundle("demo-v4.1.zip", newerBundle());
        // This route overrides the held bundle's path and answers 503 with an empty body, so the
        // download fails.
        server.route(StandInServer.BUNDLES_PATH + "demo-v4.1.zip",
                request -> new StandInServer.Response(503, "text/plain", new byte[0]));
        launch();
        // Waits until the download has been tried before checking that nothing was recorded.
        await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("demo-v4.1.zip")));
        AppLauncher.idle(10);
        assertNull(ota.getString("available_version", null));
        // The shipped bundle stays active.
        assertEquals("demo-v4.0.zip", BundleManager.getActiveVersion(app));
        BundleDownloader.prepare(app);
        assertEquals("4.0", new JSONObject(BundleDownloader.readPackage(app)).getString("map_version"));
    }

    @Test
    public void aDownloadThatIsNoZipFailsItsMigrationAndKeepsTheMap() throws Exception {
        // The held bytes are an HTML page, not a zip archive.
        server.holdBundle("demo-v4.1.zip", "<html>not found</html>".getBytes(StandardCharsets.UTF_8));
        launch();
        // The download itself succeeds, so the bytes are still recorded as available.
        await(() -> "demo-v4.1.zip".equals(ota.getString("available_version", null)));
        AppLauncher.idle(10);
        HomeActivity home = launch();
        // The next start's install fails on the bad archive and clears the record.
        await(() -> ota.getString("available_version", null) == null);
        AppLauncher.idle(10);
        assertEquals("demo-v4.0.zip", BundleManager.getActiveVersion(app));
        // The map still holds the 12 stations of the shipped bundle.
        assertEquals(12, ((MelvovioMapView) home.findViewById(R.id.map_view)).stations.size());
    }

    /** The shipped bundle written again as version 4.1. */
    private byte[] newerBundle() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(app.getAssets().open("bundle/demo-v4.0.zip"));
                ZipOutputStream zip = new ZipOutputStream(out)) {
            // Each entry is copied in order, and only package.json is rewritten, with map_version
            // set to "4.1".
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] data = in.readAllBytes();
                if (entry.getName().equals("package.json")) {
                    data = new JSONObject(new String(data, StandardCharsets.UTF_8)).put("map_version", "4.1")
                            .toString().getBytes(StandardCharsets.UTF_8);
                }
                // A fresh ZipEntry is used because the input entry may carry its old compressed
                // size, which would no longer match the rewritten data and would make the write
                // fail.
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(data);
            }
        }
        // This runs after the try block has closed the zip stream, which writes the central
        // directory; reading the bytes any earlier would give a broken archive.
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds (the HTTP calls answer on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s), and runs the main looper each time so
        // callbacks posted from the HTTP threads are handled; the final assertion fails the test
        // on timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
