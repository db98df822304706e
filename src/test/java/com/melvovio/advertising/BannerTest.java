package com.melvovio.advertising;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvovio.isubway.app.HomeActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

import launcher.AppLauncher;
import launcher.AppTestRunner;

/**
 * From the app's start, the home screen shows the banner that it builds and loads an ad into
 * it for a user who has not paid (SubscriptionTest: a paid state takes it away).
 */
@RunWith(AppTestRunner.class)
public class BannerTest {
    @Test
    public void theHomeBannerLoadsForAnUnpaidUser() throws Exception {
        HomeActivity home = AppLauncher.start().get();
        // Billing answers on the host's threads; the banner follows its answer.
        await(() -> home.banner != null && home.banner.adView.getResponseInfo() != null);
        assertSame(home.banner.adView, home.adBannerLayout.getChildAt(0));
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
