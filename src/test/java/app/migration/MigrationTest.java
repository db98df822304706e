package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import launcher.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.ads2.AppServices;
import app.remoteconfig.RemoteConfigManager;
import binding.CityFragmentViews;
import launcher.AppLauncher;
import server.StandInServer;

/**
 * From the app's start, for a free user: the phase from remote config (served by a local server,
 * fetched and activated at the start after the user's first) decides the toast and the popup: the start shows the popup
 * with the city carousel once, remind later closes it, the toast opens it again; in the last phase the popup stands in place of
 * the map with no remind later; get the app opens the successor app or else its store page.
 */
@RunWith(AppTestRunner.class)
public class MigrationTest {
    private HomeActivity home;
    private StandInServer server;

    /** A user of the app (a first start passes onboarding), whose next start fetches the phase from remote config. */
    private void launch(MigrationPhase phase) throws Exception {
        AppLauncher.start();
        server = StandInServer.start();
        server.route("/config", r -> StandInServer.Response.json("{\"melvovio_migration_phase\":\"" + phase.ordinal() + "\"}"));
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
        // The next start is a new process: a new Firebase app and config.
        FirebaseApp.clearInstancesForTest();
        RemoteConfigManager.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        for (int i = 0; i < 500 && AppServices.getMigrationManager().getPhase() != phase; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(phase, AppServices.getMigrationManager().getPhase());
        home = AppLauncher.start().get();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        // The next test's app starts its own Firebase app, and with it its own config.
        FirebaseApp.clearInstancesForTest();
        RemoteConfigManager.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private MigrationDialogFragment popup() {
        return (MigrationDialogFragment) home.getSupportFragmentManager().findFragmentByTag(MigrationDialogFragment.TAG);
    }

    @Test
    public void theFirstPhaseShowsThePopupOnceAndTheToast() throws Exception {
        launch(MigrationPhase.PHASE_1);
        CityFragmentViews views = popup().binding;
        assertEquals(View.VISIBLE, views.remindLater.getVisibility());
        assertEquals(View.VISIBLE, views.migrationFreeDisclaimer.getVisibility());
        assertEquals(View.GONE, views.subscriberInfoBox.getVisibility());
        assertEquals(5, views.carousel.getAdapter().getCount());
        // Shown once: the recorded popup stops it until the phase moves on.
        assertFalse(AppServices.getMigrationManager().shouldShowPopup(home));

        views.remindLater.performClick();
        idle();
        assertNull(popup());

        // The toast opens the popup again; closing the toast records it, so it stays hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.migration_toast_card).getVisibility());
        home.findViewById(R.id.migration_toast_card).performClick();
        idle();
        assertNotNull(popup());
        home.findViewById(R.id.migration_toast_close_button).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.migration_toast_card).getVisibility());
        assertFalse(AppServices.getMigrationManager().shouldShowToast(home));
    }

    @Test
    public void theLastPhaseShowsThePopupInPlaceOfTheMap() throws Exception {
        launch(MigrationPhase.PHASE_5);
        assertEquals(View.GONE, home.findViewById(R.id.migration_toast_card).getVisibility());
        CityFragmentViews views = popup().binding;
        assertEquals(View.GONE, views.remindLater.getVisibility());
        assertEquals(View.VISIBLE, views.melvovioPromoHeaderText.getVisibility());
        assertEquals(View.GONE, views.melvovioPromoText.getVisibility());
    }

    @Test
    public void getTheAppOpensItOrItsStorePage() throws Exception {
        launch(MigrationPhase.PHASE_1);
        CityFragmentViews views = popup().binding;
        views.upgradeButtonText.performClick();
        assertEquals("market://details?id=com.melvovio.global",
                shadowOf(home).getNextStartedActivity().getData().toString());

        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.melvovio.global";
        packages.installPackage(info);
        ComponentName launcher = new ComponentName("com.melvovio.global", "com.melvovio.global.Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        views.upgradeButtonText.performClick();
        assertEquals(launcher, shadowOf(home).getNextStartedActivity().getComponent());
    }
}
