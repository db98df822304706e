/*
 * Tests the remote-map drawer end to end on a launched home screen. A local test server serves the
 * remote config, whose extra_maps_info names two maps for the demo city, and serves only one of
 * the two PDFs. The test waits for the config to arrive and opens the drawer, then lays out the
 * map list by hand so its rows exist. It taps the map the server lacks and expects a failure
 * dialog, then taps the served one and expects the cached file and a viewer showing its pages. The
 * config property is cleared and the server stopped in finally, even when an assertion fails.
 */
package pdf;

import launcher.AppTestRunner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvovio.isubway.app.AppController;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.remoteconfig.RemoteConfigManager;
import app.shortcuts.RemoteMapFragment;
import app.shortcuts.RemoteMapViewHolder;
import container.AppContainer;
import server.StandInServer;

import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The left drawer lists the extra maps that remote config names for the active city; a tap
 * downloads the map's PDF from the stand-in server into the cache and the viewer opens it, or tells a failed download.
 */
@RunWith(AppTestRunner.class)
public class PdfMapDownloadTest {
    /**
     * A minimal PDF with a catalog, a page tree whose Count is 2 and two page objects, so the
     * viewer's page count can be checked. It is plain ASCII, so ISO-8859-1 turns each char into
     * exactly one byte.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n";

    @Test
    public void aListedMapIsDownloadedAndShown() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Only night.pdf gets a route; the second map's URL is left unrouted for the failure
            // case below.
            server.route("/maps/night.pdf", r -> new StandInServer.Response(200, "application/pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)));
            // One map for the city of the bundle that the start installs (assets/bundle/demo-v4.0.zip).
            JSONObject map = new JSONObject().put("title", "Night network").put("download_url", server.url("/maps/night.pdf"));
            JSONObject missing = new JSONObject().put("title", "Day network").put("download_url", server.url("/maps/day.pdf")); // 404
            JSONArray info = new JSONArray().put(new JSONObject().put("city", "demo").put("maps", new JSONArray().put(map).put(missing)));
            // extra_maps_info is itself a JSON string inside the config object, so the array is
            // serialised with toString() before it is put. Each entry pairs a city with its maps
            // array of title and download_url.
            String config = new JSONObject().put("extra_maps_info", info.toString()).toString();
            server.route("/config", r -> StandInServer.Response.json(config));
            // Set before launch, so the app's remote config fetch is answered by the server's
            // /config route.
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
            HomeActivity activity = launch();
            // Polls up to 100 rounds, 50 ms apart with a looper idle each time, until the fetched
            // value mentions demo. If it never does, the loop simply ends and the assertions below
            // fail.
            for (int i = 0; i < 100 && !RemoteConfigManager.getInstance().getString("extra_maps_info").contains("demo"); i++) {
                Thread.sleep(50);
                idle();
            }

            activity.findViewById(R.id.map_shortcuts_button).performClick(); // the left drawer's maps row
            idle();
            ((AppController) AppContainer.instance.controller).drawerLayout.computeScroll(); // the frame that ends the slide
            idle();
            RecyclerView maps = activity.findViewById(R.id.shortcuts_maps_recycler_view);
            // The list is measured and laid out at a fixed 480 by 400 so the RecyclerView binds
            // holders for positions 0 and 1. Without this, findViewHolderForAdapterPosition has no
            // holder to return.
            maps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            maps.layout(0, 0, 480, 400);
            // Position 0 follows the order of the maps array. The holder is kept so it can be
            // tapped at the end.
            RemoteMapViewHolder row = (RemoteMapViewHolder) maps.findViewHolderForAdapterPosition(0);
            assertEquals("Night network", row.contentText.getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_maps_list_view).getVisibility());

            // A map that the server doesn't have: the user is told the download failed.
            ((RemoteMapViewHolder) maps.findViewHolderForAdapterPosition(1)).cardView.performClick();
            // Waits up to 100 rounds for any dialog; the sleeps give the failing download time to
            // answer between looper idles.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The title is read through appcompat's alertTitle id, so an AppCompat alert dialog is
            // expected.
            TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
            assertEquals(activity.getString(R.string.remote_map_failed_title), title.getText().toString());

            row.cardView.performClick();
            RemoteMapFragment shown = null;
            // Polls for the fragment tagged remotePdf. If the download never completes, shown
            // stays null and getPageCount below throws NullPointerException.
            for (int i = 0; i < 100 && shown == null; i++) {
                Thread.sleep(50);
                idle();
                shown = (RemoteMapFragment) activity.getSupportFragmentManager().findFragmentByTag("remotePdf");
            }
            // The download is expected in the cache directory, named after the URL's last path
            // segment.
            assertTrue(new File(activity.getCacheDir(), "night.pdf").length() > 0);
            // 2 matches the Count in the PDF's page tree above.
            assertEquals(2, shown.pdfView.getPageCount());
        } finally {
            // The property is cleared before the shared server is stopped.
            System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
            server.stop();
        }
    }
}
