package app.purchase;

import launcher.AppTestRunner;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProxyBillingActivity;
import com.melvovio.isubway.upgrade.UpgradeProvider;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.ads2.UpgradeUriResolver;
import app.task.ProductDetails;
import billing.LegacyBuyIntentCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The app's Application class is not in the build yet. The host binds the billing service that
// the manifest declares (the stand-in), as the device binds Google Play's.
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SubscriptionTest {
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void connect() {
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        SubscriptionManager.instance = null;
        SubscriptionManager.getInstance().addListener(new SubscriptionPurchaseListener() {
            public void onBillingSetup() { heard.add("setup"); }
            public void onPurchasesUpdated() { heard.add("purchases"); }
            public void onPurchaseError(int code) { heard.add("error " + code); }
            public void onUserCancelled() { heard.add("cancelled"); }
        });
        SubscriptionManager.initialize(app, app.getString(R.string.base64key));
        await(() -> SubscriptionManager.getInstance().connectionState == 3);
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static Purchase purchase(String productId) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "signature");
    }

    @Test
    public void aPurchaseThroughTheStandInEndsUnpaid() throws Exception {
        SubscriptionManager manager = SubscriptionManager.getInstance();
        assertEquals(Arrays.asList("setup", "purchases"), heard);
        assertFalse(manager.hasPurchases() || manager.isVip() || manager.isSubscribed());
        // The purchase flow as the client launches it: the service's buy intent, shown by ProxyBillingActivity.
        Bundle buy = new LegacyBuyIntentCall(manager.billingClient.billingClient, "v2_annual", "subs", 3).call();
        assertEquals(0, buy.getInt("RESPONSE_CODE"));
        Robolectric.buildActivity(ProxyBillingActivity.class, new Intent(app, ProxyBillingActivity.class)
                .putExtra("BUY_INTENT", (android.os.Parcelable) buy.getParcelable("BUY_INTENT"))).setup();
        await(() -> heard.contains("cancelled"));
        assertFalse(manager.hasPurchases() || manager.isVip() || manager.isSubscribed());
    }

    @Test
    public void paidStateSetInTestCodeTurnsTheGatesPaid() throws Exception {
        SubscriptionManager manager = SubscriptionManager.getInstance();
        manager.purchases = new ArrayList(Arrays.asList(purchase("v2_annual")));
        assertTrue(manager.isVip() && manager.isSubscribed());
        assertEquals("yearly", manager.getSubscriptionPeriod());
        manager.purchases = new ArrayList(Arrays.asList(purchase("remove_ads")));
        assertTrue(manager.isVip());
        assertFalse(manager.isSubscribed());
    }

    @Test
    public void freeTrialEligibility() throws Exception {
        AtomicReference<Boolean> eligible = new AtomicReference<>();
        SubscriptionManager.checkFreeTrialEligibility(eligible::set);
        await(() -> eligible.get() != null);
        assertTrue(eligible.get());
        // The rule: eligible only when an offer starts with a free phase.
        String plain = "{\"productId\":\"v2_free_trial\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"p1y\","
                + "\"pricingPhases\":[{\"priceAmountMicros\":19990000,\"billingPeriod\":\"P1Y\"}]}]}";
        new PendingMapDownload(eligible::set).onSubscriptionsLoaded(new ArrayList(Arrays.asList(new ProductDetails(plain))));
        assertFalse(eligible.get());
        new PendingMapDownload(eligible::set).onSubscriptionsFailed();
        assertFalse(eligible.get());
    }

    @Test
    public void theProviderServesTheStatus() {
        Robolectric.setupContentProvider(UpgradeProvider.class, app.getPackageName() + ".database");
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        Uri uri = UpgradeUriResolver.resolve(app);
        assertNotNull(uri);
        ContentValues values = new ContentValues();
        values.put("package_name", app.getPackageName());
        values.put("status", 1);
        values.put("type", "yearly");
        app.getContentResolver().insert(uri, values);
        values.put("status", 2);
        app.getContentResolver().insert(uri, values);
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"status", "type"}, "package_name = ?", new String[]{app.getPackageName()}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
            assertEquals("yearly", cursor.getString(1));
        }
    }
}
