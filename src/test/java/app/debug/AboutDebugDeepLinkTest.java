package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.map.RouteSelection;
import app.purchase.SubscriptionManager;
import app.melvovio.pan.SvgLog;
import launcher.AppLauncher;
import server.StandInServer;

/**
 * From the app's start: About shows the app's version, its share and rate send their
 * intents and its help composes the e-mail with the app's diagnostic text; the hidden section's
 * debug menu opens after its password only, and its ping reaches the app's server; deep links
 * select From and To once the map data is loaded, open the paywall, and show the failure dialog
 * when they name no station.
 */
@RunWith(AppTestRunner.class)
public class AboutDebugDeepLinkTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private StandInServer server;

    /** Starts the app as the host does, for the launcher intent or a deep link that resolves to it. */
    private void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0).activityInfo.name;
        assertEquals(HomeActivity.class.getName(), name);
        controller = AppLauncher.start(intent);
        home = controller.get();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(StandInServer.BASE_URL_PROPERTY);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View about(int id) {
        return home.findViewById(R.id.right_sheet_view).findViewById(id);
    }

    @Test
    public void aboutSharesRatesAndAsksForHelp() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        home.findViewById(R.id.map_about_button).performClick();
        idle(1000);
        assertEquals("Version 1.0 (1)", ((TextView) about(R.id.about_version)).getText().toString());
        about(R.id.share_button).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        about(R.id.rate_button).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // The device has an e-mail app; help composes to it once Play services gave the advertising id.
        installMailApp();
        about(R.id.about_button_help).performClick();
        Intent help = null;
        for (int i = 0; i < 100 && help == null; i++) {
            Thread.sleep(50);
            idle(100);
            help = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SENDTO, help.getAction());
        String text = help.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(" 1.0 (1)\n"));
        assertTrue(text.contains("Advertising ID: " + AdvertisingIdClient.getAdvertisingIdInfo(home).getId() + "\n"));

        // A re-created screen's old About no longer listens to billing.
        Fragment oldAbout = home.getSupportFragmentManager().findFragmentById(R.id.right_drawer_container);
        assertTrue(oldAbout instanceof AboutFragment);
        controller.recreate();
        idle(1000);
        for (Object listener : SubscriptionManager.getInstance().listeners) {
            assertTrue(!(listener instanceof BillingCallback) || ((BillingCallback) listener).target != oldAbout);
        }
    }

    private void installMailApp() {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    private void enterPassword(String code) {
        about(R.id.secret_menu_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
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
    public void theHiddenDebugMenuOpensForItsPasswordAndPingsTheServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(StandInServer.BASE_URL_PROPERTY, server.url(StandInServer.SPS_PATH));
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        home.findViewById(R.id.map_about_button).performClick();
        idle(1000);
        // The hidden section shows after five long presses on the city image.
        assertEquals(View.GONE, about(R.id.secret_menu_fab).getVisibility());
        for (int i = 0; i < 5; i++) {
            about(R.id.about_city_image).performLongClick();
        }
        assertEquals(View.VISIBLE, about(R.id.secret_menu_fab).getVisibility());

        enterPassword("guess");
        assertNull(home.getSupportFragmentManager().findFragmentByTag("debug"));
        // The code's check trims and ignores case.
        enterPassword(" Dragons ");
        Fragment debug = home.getSupportFragmentManager().findFragmentByTag("debug");
        assertNotNull(debug);
        // Its build info shows the installed bundle's package file.
        ArrayList<View> info = new ArrayList<>();
        debug.requireView().findViewsWithText(info, "map package info: {", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, info.size());

        button(debug.requireView().findViewById(R.id.debug_layout), "Debug Ping Me").performClick();
        String rid = home.getString(R.string.rid_debug_ping);
        boolean pinged = false;
        for (int i = 0; i < 100 && !pinged; i++) {
            Thread.sleep(50);
            pinged = server.requests().stream().anyMatch(r -> rid.equals(r.query.get("rid")));
        }
        assertTrue(pinged);

        // "send email" mails the last 100 lines of the log.
        for (int i = 0; i < 150; i++) {
            SvgLog.logJs("line " + i);
        }
        installMailApp();
        button(debug.requireView().findViewById(R.id.debug_layout), "send email").performClick();
        String[] lines = shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals(100, lines.length);
        assertTrue(lines[0].endsWith("line 50"));
    }

    private void open(String link) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idle(2000);
    }

    @Test
    public void deepLinksSelectStationsOpenThePaywallOrFail() throws Exception {
        // A link that starts the app comes before the map data and waits for it (the parameters
        // after "&" are dropped).
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("subwaymap://open/from/1/to/2&utm=x")));
        RouteSelection selection = (RouteSelection) home.routePlannerViewModel.getSelection().getValue();
        assertEquals("1", selection.getFromName());
        assertEquals("2", selection.getToName());
        assertNotNull(home.routePlannerViewModel.computeRoute(selection.from, selection.to));

        // An unknown id is ignored: the selection stays.
        open("subwaymap://open/to/NOWHERE");
        assertEquals("2", ((RouteSelection) home.routePlannerViewModel.getSelection().getValue()).getToName());

        open("subwaymap://open/subscription");
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("r"));

        open("subwaymap://open/map");
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("notificationFailure"));
    }
}
