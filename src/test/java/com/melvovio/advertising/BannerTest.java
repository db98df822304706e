package com.melvovio.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.melvovio.isubway.app.HomeActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.purchase.SubscriptionManager;
import launcher.AppLauncher;
import launcher.AppTestRunner;

/**
 * J19: from the app's start, the home screen shows the banner that it builds and loads an ad into
 * it; once billing holds the user's purchase, the next start finds it, shows no banner and removes
 * the banner that a screen still open shows.
 */
@RunWith(AppTestRunner.class)
public class BannerTest {
    // A yearly subscription as Play records it, signed with the private half of the app's test billing key.
    private static final String[] PAID = {"subs", "{\"productId\":\"v2_annual\",\"purchaseState\":0,\"purchaseToken\":\"t\"}",
            "w1lE8a+fgy1qjpsG9OI4R7Of0KTFAUIKPtIi0VOeLVmD4XrFnujwE3sbfYM9uiJwWfJLOJeMvVCm/My3/OGTRuDKGKH6aBPFZ+48gSSa7FF+"
                    + "SzUQ49tJnTZe3xexEAjHn9DVjYbKlUsym8zR2eXsGmjx2xDALEyrHKS0nqUA4fA="};

    @Test
    public void theHomeBannerShowsUntilBillingFindsAPurchase() throws Exception {
        HomeActivity first = AppLauncher.start().get();
        // Billing answers on the host's threads; the banner follows its answer.
        await(() -> first.banner != null && first.banner.adView.getResponseInfo() != null);
        assertSame(first.banner.adView, first.adBannerLayout.getChildAt(0));

        InAppBillingService.PURCHASES.add(PAID);
        HomeActivity home = AppLauncher.start().get();
        await(() -> SubscriptionManager.getInstance().isVip());
        assertNull(home.banner);
        assertEquals(0, home.adBannerLayout.getChildCount());
        // The earlier screen, still open, drops the banner that it showed.
        assertEquals(0, first.adBannerLayout.getChildCount());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
