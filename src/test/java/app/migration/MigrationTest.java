package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import app.ads2.AppServices;
import binding.CityFragmentViews;

/**
 * J33: the phase decides the toast and the popup; the popup shows the city carousel, remind later
 * closes it (not offered in the last phase, where the popup stands in place of the map), and get
 * the app opens the successor app or else its store page. The user here is a free one.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    private final MigrationManager manager = AppServices.getMigrationManager();
    private FragmentActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void eachPhaseShowsWhatItSets() {
        manager.phase = MigrationPhase.PHASE_0;
        assertFalse(manager.shouldShowToast(activity));
        assertFalse(manager.shouldShowPopup(activity));

        manager.phase = MigrationPhase.PHASE_1;
        assertTrue(manager.shouldShowToast(activity));
        assertTrue(manager.shouldShowPopup(activity));
        CityFragmentViews views = showPopup();
        assertEquals(View.VISIBLE, views.remindLater.getVisibility());
        assertEquals(View.VISIBLE, views.migrationFreeDisclaimer.getVisibility());
        assertEquals(View.GONE, views.subscriberInfoBox.getVisibility());
        assertEquals(5, views.carousel.getAdapter().getCount());
        // Shown once: the recorded popup stops it until the phase moves on.
        assertFalse(manager.shouldShowPopup(activity));

        // Remind later closes the popup.
        views.remindLater.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MigrationDialogFragment.TAG));

        manager.phase = MigrationPhase.PHASE_5;
        assertFalse(manager.shouldShowToast(activity));
        views = showPopup();
        assertEquals(View.GONE, views.remindLater.getVisibility());
        assertEquals(View.VISIBLE, views.melvovioPromoHeaderText.getVisibility());
        assertEquals(View.GONE, views.melvovioPromoText.getVisibility());
    }

    @Test
    public void getTheAppOpensItOrItsStorePage() {
        manager.phase = MigrationPhase.PHASE_1;
        CityFragmentViews views = showPopup();
        views.upgradeButtonText.performClick();
        assertEquals("market://details?id=com.melvovio.global",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.melvovio.global";
        packages.installPackage(info);
        ComponentName launcher = new ComponentName("com.melvovio.global", "com.melvovio.global.Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        views.upgradeButtonText.performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    private CityFragmentViews showPopup() {
        manager.showMigrationUpsell(activity, 0, 0, "toast");
        shadowOf(Looper.getMainLooper()).idle();
        MigrationDialogFragment popup = (MigrationDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(MigrationDialogFragment.TAG);
        return popup.binding;
    }
}
