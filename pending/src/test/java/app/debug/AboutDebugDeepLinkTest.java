package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.FirebaseApp;
import com.melvovio.isubway.app.AppController;
import com.melvovio.isubway.app.DeepLinkHandler;
import com.mxdata.dubaimetro.Market.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import container.AppContainer;
import server.StandInServer;
import transit.routing.MapIndex;
import transit.routing.NetworkParser;

/**
 * J34 to J36: About's share and rate send their intents; the debug menu opens after the right
 * password only, and its ping reaches the app's server; deep links select From and To, open the
 * paywall, wait for the map data, and show the failure dialog when they name no station.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutDebugDeepLinkTest {
    private AppCompatActivity activity;
    private AppController controller;
    private MapViewModel map;
    private RoutePlannerViewModel planner;

    @Before
    public void start() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        // The app start's Firebase project (the debug menu lists it).
        if (FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseApp.initializeApp(activity);
        }
        // The About drawer's container of the home screen.
        FrameLayout drawer = new FrameLayout(activity);
        drawer.setId(R.id.right_drawer_container);
        activity.setContentView(drawer);
        controller = new AppController();
        controller.fragmentManager = activity.getSupportFragmentManager();
        AppContainer.instance = new AppContainer(controller);
        map = new ViewModelProvider(activity).get(MapViewModel.class);
        planner = new ViewModelProvider(activity).get(RoutePlannerViewModel.class);
        map.getStationCount().setValue(0);
        map.getZoomLevel().setValue(0);
        map.getRetryCount().setValue(0);
    }

    @After
    public void stop() {
        System.clearProperty(StandInServer.BASE_URL_PROPERTY);
    }

    private AboutFragment about() {
        AboutFragment about = new AboutFragment();
        controller.showFragment(about, 3, "about", 0, 0, 0, 0, null);
        return about;
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aboutSharesAndRates() {
        AboutFragment about = about();
        about.requireView().findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        about.requireView().findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void enterPassword(AboutFragment about, String code) {
        about.requireView().findViewById(R.id.secret_menu_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Button button(ViewGroup menu, String text) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        return null;
    }

    @Test
    public void theDebugMenuOpensForItsPasswordAndPingsTheServer() throws Exception {
        AboutFragment about = about();
        enterPassword(about, "guess");
        assertNull(controller.fragmentManager.findFragmentByTag("debug"));
        enterPassword(about, " Dragons ");
        Fragment debug = controller.fragmentManager.findFragmentByTag("debug");
        assertNotNull(debug);

        StandInServer server = StandInServer.start();
        try {
            System.setProperty(StandInServer.BASE_URL_PROPERTY, server.url(StandInServer.SPS_PATH));
            button(debug.requireView().findViewById(R.id.debug_layout), "Debug Ping Me").performClick();
            StandInServer.Request ping = server.await(StandInServer.SPS_PATH, 5000);
            assertEquals(activity.getString(R.string.rid_debug_ping), ping.query.get("rid"));
        } finally {
            server.stop();
        }
    }

    private MapIndex demoNetwork() throws Exception {
        try (InputStream in = activity.getAssets().open("bundle/demo-v4.0.zip");
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("network.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zip.transferTo(out);
                    return new NetworkParser().parseNetwork(out.toString(StandardCharsets.UTF_8.name()));
                }
            }
        }
        throw new AssertionError("no network.json in the demo bundle");
    }

    private void open(String link) {
        new DeepLinkHandler().handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), map, planner, activity, true);
    }

    @Test
    public void deepLinksSelectStationsOpenThePaywallOrFail() throws Exception {
        // A link before the map data waits for it (extra parameters after "&" are dropped).
        open("subwaymap://open/from/NFD/to/OML&utm=x");
        if (planner.getMapData2().getValue() == null) {
            planner.getMapData2().setValue(demoNetwork());
        }
        idle(2000);
        RouteSelection selection = (RouteSelection) planner.getSelection().getValue();
        assertEquals("NFD", selection.getFromName());
        assertEquals("OML", selection.getToName());
        assertNotNull(planner.computeRoute(selection.from, selection.to));

        // An unknown id is ignored: the selection stays.
        open("subwaymap://open/to/NOWHERE");
        idle(2000);
        assertEquals("OML", ((RouteSelection) planner.getSelection().getValue()).getToName());

        open("subwaymap://open/subscription");
        idle(500);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("r"));

        open("subwaymap://open/map");
        idle(0);
        assertNotNull(controller.fragmentManager.findFragmentByTag("notificationFailure"));
    }
}
