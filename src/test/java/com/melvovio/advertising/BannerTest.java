package com.melvovio.advertising;

import launcher.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.app.HomeActivity;

import app.ads2.AdLog;
import launcher.AppLauncher;
import app.ads2.AdState;
import kotlin.jvm.internal.j_2;

/**
 * J19: from the app's start, the home screen's banner loads an ad for a user who has not paid; a
 * banner with a refresh interval asks for a new one each interval; once ads are paid for, it is
 * removed and asks for nothing.
 */
@RunWith(AppTestRunner.class)
public class BannerTest {
    private FragmentActivity activity;
    private RelativeLayout container;

    @Before
    public void setUp() {
        AdState.instance = null;
        AdLog.logLines.clear();
        j_2.k = "banner-unit";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new RelativeLayout(activity);
        // The stand-in consent SDK finds that this device needs no consent.
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(), () -> { }, error -> { });
        idle(Duration.ZERO);
    }

    @Test
    public void theHomeBannerLoadsForAnUnpaidUser() throws Exception {
        HomeActivity home = AppLauncher.start().get();
        assertSame(home.banner.adView, home.adBannerLayout.getChildAt(0));
        assertTrue("the first ad loaded", home.banner.adView.getResponseInfo() != null);
    }

    @Test
    public void aTimedBannerRefreshes() {
        MelvovioBanner banner = new MelvovioBanner(activity, container, 30);
        idle(Duration.ofSeconds(1));
        assertSame(banner.adView, container.getChildAt(0));
        assertTrue("the first ad loaded", banner.adView.getResponseInfo() != null);
        assertEquals(1, requests());

        idle(Duration.ofSeconds(30));
        assertEquals(2, requests());
        idle(Duration.ofSeconds(30));
        assertEquals(3, requests());
    }

    @Test
    public void paidUserGetsNoBanner() {
        AdState.getInstance().setPurchased(true);
        new MelvovioBanner(activity, container, 30);
        idle(Duration.ofSeconds(61));
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, requests());
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static int requests() {
        int count = 0;
        for (Object line : AdLog.logLines) {
            if (((String) line).endsWith("MelvovioBanner: requestAdvert")) {
                count++;
            }
        }
        return count;
    }
}
