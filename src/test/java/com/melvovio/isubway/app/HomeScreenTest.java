package com.melvovio.isubway.app;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import app.map.station.RouteFragment;
import launcher.AppLauncher;
import launcher.AppTestRunner;
import transit.routing.MapIndex;
import transit.routing.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the app's launch: the splash gives way to the schematic map of the installed bundle; the geo map's markers. */
@RunWith(AppTestRunner.class)
public class HomeScreenTest {

    public static HomeActivity launch() throws Exception {
        return AppLauncher.start().get();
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

    /**
     * No path of the app switches to the geographic map yet: the test shows its fragment where the
     * app shows the schematic one, and it draws a station marker per shown station of the bundle.
     */
    @Test
    public void geoMapAddsAMarkerPerStation() throws Exception {
        HomeActivity activity = launch();
        RouteFragment geo = new RouteFragment();
        activity.navigator.showFragment(geo, 0, "map", 0, 0, 0, 0, null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        int shown = 0;
        for (Station station : ((MapIndex) activity.routePlannerViewModel.getMapData2().getValue()).stations) {
            shown += station != null && !station.hidden ? 1 : 0;
        }
        int markers = 0;
        for (Marker marker : geo.map.getMarkers()) {
            markers += "STATION".equals(((JSONObject) marker.getTag()).optString("type")) ? 1 : 0;
        }
        assertTrue(shown > 0);
        assertEquals(shown, markers);
    }
}
