package com.melvovio.isubway.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import launcher.AppLauncher;
import launcher.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the app's launch: the splash gives way to the schematic map of the installed bundle. */
@RunWith(AppTestRunner.class)
public class HomeScreenTest {

    public static HomeActivity launch() throws Exception {
        // Frames come at the display's pace (the station card lays itself out again on every frame).
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startProviders(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return activity;
    }

    @Test
    public void splashGivesWayToTheMap() throws Exception {
        HomeActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.location_update_layout).getVisibility());
        MelvovioMapView map = activity.findViewById(R.id.map_view);
        assertEquals(12, map.stations.size());
        assertTrue(map.getWidth() > 0);
        assertNotNull(activity.routePlannerViewModel.getMapIndex().getValue());
    }
}
