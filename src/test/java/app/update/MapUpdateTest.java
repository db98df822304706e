package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melvovio.isubway.app.HomeActivity;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.city.AppCityData;
import app.map.MapViewModel;
import app.melvovio.pan.BundleDownloader;
import bundle.BundleInstaller;
import mapupdate.MapUpdateListener;
import ota.BundleManager;
import server.StandInServer;

/**
 * J32: an update check asks the app's server (the stand-in) for the city data; a newer bundle of
 * the active city is downloaded and saved, then installed in place of the shipped one and read.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUpdateTest {
    private StandInServer server;
    private FragmentActivity activity;
    private SharedPreferences ota;
    private final MapViewModel model = new MapViewModel();

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        System.setProperty(StandInServer.BASE_URL_PROPERTY, server.url(StandInServer.SPS_PATH));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ota = activity.getSharedPreferences(BundleManager.PREFS, 0);
        BundleInstaller.getInstance().installBundle(activity);
        server.holdBundle("demo-v4.1.zip", newerBundle(activity));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(StandInServer.BASE_URL_PROPERTY);
    }

    @Test
    public void newerBundleIsDownloadedInstalledAndRead() throws Exception {
        new MapUpdateChecker(activity).requestUpdate(activity, model);
        await(() -> ota.getString("available_version", null) != null);
        assertEquals("demo-v4.1.zip", ota.getString("available_version", null));
        assertEquals(Boolean.TRUE, model.isLoading().getValue());

        boolean[] installed = {false};
        BundleDownloader.installBundle(activity, "demo", "demo-v4.1.zip", new MapUpdateListener() {
            public void onMapUpdateInstalled() {
                installed[0] = true;
            }

            public void onMapUpdateFailed(String reason) {
            }
        });
        assertTrue(installed[0]);
        assertEquals("4.1", AppCityData.getMapVersion(activity));
        BundleDownloader.prepare(activity);
        assertEquals("4.1", new JSONObject(BundleDownloader.readPackage(activity)).getString("map_version"));
    }

    @Test
    public void noSecondCheckWithinTheBackOff() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        MapUpdateChecker checker = new MapUpdateChecker(home);
        checker.checkForUpdate(home, model);
        await(() -> ota.getString("available_version", null) != null);
        int asked = server.requests().size();
        checker.checkForUpdate(home, model);
        Thread.sleep(300);
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void failedDownloadKeepsTheInstalledBundle() throws Exception {
        server.route(StandInServer.BUNDLES_PATH + "demo-v4.1.zip",
                request -> new StandInServer.Response(503, "text/plain", new byte[0]));
        model.isLoading().setValue(true);
        new MapUpdateChecker(activity).requestUpdate(activity, model);
        // The failure is reported by ending the loading state.
        await(() -> Boolean.FALSE.equals(model.isLoading().getValue()));
        assertNull(ota.getString("available_version", null));
        assertEquals("demo-v4.0.zip", BundleManager.getActiveVersion(activity));
        BundleDownloader.prepare(activity);
        assertEquals("4.0", new JSONObject(BundleDownloader.readPackage(activity)).getString("map_version"));
    }

    /** The shipped bundle written again as version 4.1. */
    private static byte[] newerBundle(Context context) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(context.getAssets().open("bundle/demo-v4.0.zip"));
                ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] data = in.readAllBytes();
                if (entry.getName().equals("package.json")) {
                    data = new JSONObject(new String(data, StandardCharsets.UTF_8)).put("map_version", "4.1")
                            .toString().getBytes(StandardCharsets.UTF_8);
                }
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(data);
            }
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds (the HTTP calls answer on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
