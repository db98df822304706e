/*
 * Runs the subscription flow under Robolectric against a class-wide local server that feeds remote
 * config. Before each test a fresh SubscriptionManager gets a listener that records billing
 * callbacks as strings in heard. The app is then launched, and setup waits until the manager's
 * connectionState reads 3. Tests open the paywall from the upsell button, hand purchases straight
 * to the manager's update listener, rewrite remote-config defaults and preferences to steer the
 * upsell rules, and query the status content provider. Every asynchronous step goes through await,
 * which polls the main looper.
 */
package app.purchase;

import launcher.AppTestRunner;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProxyBillingActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.onboarding.OnboardingActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ads2.AdState;
import com.melvovio.isubway.advertising.AdManager;
import app.remoteconfig.RemoteConfigManager;
import launcher.AppLauncher;
import app.task.ProductDetails;
import billing.LegacyBuyIntentCall;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// From the app's start: HomeActivity connects to the billing service that the manifest
// declares (the stand-in, which sells nothing), as the device binds Google Play's. Remote config
// turns the free trial on.
@RunWith(AppTestRunner.class)
public class SubscriptionTest {
    /**
     * Static because the class-level setup and teardown are static; one server serves every test
     * in the class.
     */
    private static StandInServer server;
    /**
     * JUnit builds a new instance for each test, so this log starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private HomeActivity home;

    /**
     * Runs once before any test: remote config fetches go to the local server, whose single route
     * answers with subscription_free_trial as "true".
     */
    @BeforeClass
    public static void serveConfig() throws Exception {
        server = StandInServer.start();
        server.route("/config", r -> StandInServer.Response.json("{\"subscription_free_trial\":\"true\"}"));
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config"));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so later classes in the same JVM do not read an address
        // that no longer answers.
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        server.stop();
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulling the singleton makes the getInstance() below build a new manager rather than
        // reuse one holding an earlier test's listeners and purchases.
        SubscriptionManager.instance = null;
        // The ad state of an earlier test in this JVM: a new start knows of no removed ads.
        AdManager.adsRemoved = false;
        AdState.instance = null;
        // Registered before the launch, so the setup and purchases callbacks fired while
        // connecting are recorded; one test checks for both.
        SubscriptionManager.getInstance().addListener(new SubscriptionPurchaseListener() {
            public void onBillingSetup() { heard.add("setup"); }
            public void onPurchasesUpdated() { heard.add("purchases"); }
            public void onPurchaseError(int code) { heard.add("error " + code); }
            public void onUserCancelled() { heard.add("cancelled"); }
        });
        // A first start; its onboarding waits over the splash (the free-trial case takes it).
        home = AppLauncher.start(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
        // Tests that read products or purchases depend on the connection having reached this
        // state.
        await(() -> SubscriptionManager.getInstance().connectionState == 3);
    }

    private DialogFragment paywall() {
        home.subscriptionUpsellButton.performClick();
        AppLauncher.idle(3);
        // The paywall is found by its fragment tag; the null check fails early if the button
        // opened nothing.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("r");
        assertNotNull(dialog);
        // The products' details arrive from the billing service.
        await(() -> ((TextView) dialog.getDialog().findViewById(R.id.tier_title_text)).getText().toString().trim().length() > 0);
        return dialog;
    }

    /**
     * Joins a tier button's title and subtitle with a space; for example, "$29.99" and "one-off"
     * give "$29.99 one-off", the form the tier assertions compare.
     */
    private static String tier(DialogFragment dialog, int button) {
        View tier = dialog.getDialog().findViewById(button);
        return ((TextView) tier.findViewById(R.id.tier_title_text)).getText() + " "
                + ((TextView) tier.findViewById(R.id.tier_subtitle_text)).getText();
    }

    @Test
    public void theUpsellBannerOpensThePaywallWithTheProductTiers() throws Exception {
        DialogFragment dialog = paywall();
        assertTrue(dialog instanceof SubscriptionDialogFragment);
        assertEquals("$29.99 one-off", tier(dialog, R.id.button_left));
        assertEquals("$19.99 yearly", tier(dialog, R.id.button_center));
        assertEquals("$2.99 monthly", tier(dialog, R.id.button_right));
        // Its video plays from the app's resources.
        Uri video = Uri.parse(shadowOf(((BaseSubscriptionDialog) dialog).videoView).getVideoURIString());
        // read() returns -1 on an empty stream, so a result of 0 or more proves the video URI
        // resolves to a resource with at least one byte.
        try (InputStream in = app.getContentResolver().openInputStream(video)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void onboardingOffersTheFreeTrialWithItsFreeDays() throws Exception {
        // Granted up front, so the onboarding activity built next runs with these permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // The intent HomeActivity started on this first start is the one used to build onboarding,
        // so the hand-off matches a real start.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The trial offer is checked only after the fetched flag reads true.
        await(() -> RemoteConfigManager.getInstance().getBoolean("subscription_free_trial"));
        onboarding.findViewById(R.id.privacy_free_button).performClick();
        await(() -> onboarding.getSupportFragmentManager().findFragmentByTag("r") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment trial = (DialogFragment) onboarding.getSupportFragmentManager().findFragmentByTag("r");
        assertTrue(trial instanceof FreeTrialDialogFragment);
        // The free days and the price after them both come into this single button text.
        assertEquals("Try 7 days free, then $19.99",
                ((TextView) trial.getDialog().findViewById(R.id.trial_upgrade_button_top_text)).getText().toString());
    }

    /**
     * Polls at most 500 times with 10 ms sleeps, then asserts once more, so a timeout fails as an
     * assertion instead of returning quietly.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wrapping the checked exception keeps await free of a throws clause, so helpers
                // such as setDefaults can call it without declaring one.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the kind of Purchase the billing service would report for the given product id, so
     * tests can set the paid state directly.
     */
    private static Purchase purchase(String productId) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "signature");
    }

    @Test
    public void aPurchaseThroughTheStandInEndsUnpaidAndAdsStayOn() throws Exception {
        SubscriptionManager manager = SubscriptionManager.getInstance();
        assertTrue(heard.contains("setup") && heard.contains("purchases"));
        DialogFragment dialog = paywall();
        dialog.getDialog().findViewById(R.id.sub_upgrade_button).performClick();
        AppLauncher.idle(1);
        // The host starts the billing flow's activity, which the stand-in ends without a purchase.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The cancelled callback is the only sign that the flow has ended; after it, no paid state
        // may hold and the ad banner must still carry the banner's adView.
        await(() -> heard.contains("cancelled"));
        assertFalse(manager.hasPurchases() || manager.isVip() || manager.isSubscribed());
        assertEquals(View.VISIBLE, home.adBannerLayout.getVisibility());
        assertSame(home.banner.adView, home.adBannerLayout.getChildAt(0));
    }

    @Test
    public void aPaidStateSetInTestCodeTurnsAdsAndUpsellsOff() throws Exception {
        SubscriptionManager manager = SubscriptionManager.getInstance();
        // As the billing service reports a purchase: the one paid state, set by the test alone.
        manager.updateListener.onPurchasesUpdated(Arrays.asList(purchase("v2_annual")));
        AppLauncher.idle(1);
        // For v2_annual both checks pass, and the period reads "yearly".
        assertTrue(manager.isVip() && manager.isSubscribed());
        assertEquals("yearly", manager.getSubscriptionPeriod());
        // The banner is both hidden and emptied of its ad view.
        assertEquals(View.GONE, home.adBannerLayout.getVisibility());
        assertEquals(0, home.adBannerLayout.getChildCount());
        assertEquals(View.GONE, home.subscriptionUpsellBanner.getVisibility());
        assertFalse(SubscriptionUpsell.shouldShowFreeTrialUpsell(home));
        // An add-on removes ads but is no subscription.
        manager.purchases = new ArrayList(Arrays.asList(purchase("remove_ads")));
        // Assigning purchases directly bypasses the listener; remove_ads counts as VIP but not as
        // a subscription.
        assertTrue(manager.isVip());
        assertFalse(manager.isSubscribed());
    }

    /**
     * setDefaultsAsync completes later; waiting on its Task makes the next
     * shouldShowFreeTrialUpsell read the new values. The server sends none of these keys, so the
     * defaults decide them.
     */
    private static void setDefaults(RemoteConfigManager config, Map<String, Object> values) {
        Task<Void> task = config.remoteConfig.setDefaultsAsync(values);
        await(task::isComplete);
    }

    @Test
    public void theUpsellCadence() throws Exception {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        Map<String, Object> values = new HashMap<>();
        values.put("subscription_upsell_enabled", false);
        setDefaults(config, values);
        assertFalse(SubscriptionUpsell.shouldShowFreeTrialUpsell(home));

        // The initial sessions: only in that one session.
        values.put("subscription_upsell_enabled", true);
        // A session count of 3 equals initial_sessions 3, so the initial-session rule fires and
        // records the Session_Upsell_Free payload.
        home.getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).edit().putLong("appSessionCount", 3).commit();
        values.put("subscription_upsell_initial_sessions", 3L);
        values.put("subscription_upsell_frequency_days", 7L);
        setDefaults(config, values);
        assertTrue(SubscriptionUpsell.shouldShowFreeTrialUpsell(home));
        assertEquals("Session_Upsell_Free", SubscriptionManager.getInstance().encodedPayload);

        // The frequency: more than that many whole days since the paywall was last seen.
        values.put("subscription_upsell_initial_sessions", 0L);
        setDefaults(config, values);
        SharedPreferences prefs = home.getSharedPreferences("subprefs", Context.MODE_PRIVATE);
        // 7 days plus 1 s is seven whole days, not more than 7, so no upsell; 8 days plus 1 s
        // gives 8 > 7, so it shows, with the Timed_Upsell_Free payload.
        prefs.edit().putLong("last_view", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7) - 1000).commit();
        assertFalse(SubscriptionUpsell.shouldShowFreeTrialUpsell(home));
        prefs.edit().putLong("last_view", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8) - 1000).commit();
        assertTrue(SubscriptionUpsell.shouldShowFreeTrialUpsell(home));
        assertEquals("Timed_Upsell_Free", SubscriptionManager.getInstance().encodedPayload);
    }

    @Test
    public void freeTrialEligibility() throws Exception {
        // The reference starts null, so a non-null value means the callback has run.
        AtomicReference<Boolean> eligible = new AtomicReference<>();
        SubscriptionManager.checkFreeTrialEligibility(eligible::set);
        await(() -> eligible.get() != null);
        // The product details from the service include an offer that starts free, so the check
        // passes.
        assertTrue(eligible.get());
        // The rule: eligible only when an offer starts with a free phase.
        String plain = "{\"productId\":\"v2_free_trial\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"p1y\","
                + "\"pricingPhases\":[{\"priceAmountMicros\":19990000,\"billingPeriod\":\"P1Y\"}]}]}";
        // This offer's only pricing phase costs 19990000 micros ($19.99) and none is free, so the
        // result is false. A failed load gives false too.
        new PendingMapDownload(eligible::set).onSubscriptionsLoaded(new ArrayList(Arrays.asList(new ProductDetails(plain))));
        assertFalse(eligible.get());
        new PendingMapDownload(eligible::set).onSubscriptionsFailed();
        assertFalse(eligible.get());
    }

    @Test
    public void theProviderServesTheStatus() throws Exception {
        // As the billing service reports a purchase: the paid state, set by the test alone.
        SubscriptionManager.getInstance().updateListener.onPurchasesUpdated(Arrays.asList(purchase("v2_annual")));
        // Lets the work posted by the purchase update run before the provider is queried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Uri uri = Uri.parse("content://com.mxdata.dubaimetro.Market.database/status");
        // Selects this app's row by package name; exactly one row is expected, with type "yearly"
        // and name "v2_annual".
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"status", "type", "name"}, "package_name = ?", new String[]{app.getPackageName()}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals("yearly", cursor.getString(1));
            assertEquals("v2_annual", cursor.getString(2));
        }
    }
}
