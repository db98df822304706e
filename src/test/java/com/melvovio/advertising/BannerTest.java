package com.melvovio.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.vending.billing.InAppBillingService;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import launcher.AppTestRunner;

/**
 * J19: from the app's start, the home screen shows the banner that it builds and loads an ad into
 * it; once billing holds the user's purchase, the next start finds it and shows no banner.
 */
@RunWith(AppTestRunner.class)
public class BannerTest {
    // A yearly subscription as Play records it, signed with the private half of the app's test billing key.
    private static final String[] PAID = {"subs", "{\"productId\":\"v2_annual\",\"purchaseState\":0,\"purchaseToken\":\"t\"}",
            "w1lE8a+fgy1qjpsG9OI4R7Of0KTFAUIKPtIi0VOeLVmD4XrFnujwE3sbfYM9uiJwWfJLOJeMvVCm/My3/OGTRuDKGKH6aBPFZ+48gSSa7FF+"
                    + "SzUQ49tJnTZe3xexEAjHn9DVjYbKlUsym8zR2eXsGmjx2xDALEyrHKS0nqUA4fA="};

    @Test
    public void theHomeBannerShowsUntilBillingFindsAPurchase() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        HomeActivity home = HomeScreenTest.launch();
        assertSame(home.banner.adView, home.adBannerLayout.getChildAt(0));
        assertNotNull("an ad loaded", home.banner.adView.getResponseInfo());

        InAppBillingService.PURCHASES.add(PAID);
        home = HomeScreenTest.launch();
        assertNull(home.banner);
        assertEquals(0, home.adBannerLayout.getChildCount());
    }
}
