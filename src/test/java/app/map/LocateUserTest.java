/*
 * Grants fine location and sets the shadow LocationManager's last known GPS fix before launching
 * the home screen. It then reads the map view model's location state and selected station, and the
 * route planner's To end. Passing null as the fix leaves no last known GPS location.
 */
package app.map;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import launcher.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the app's start, location allowed: the device's fix picks the nearest open station; no fix, FAILED. */
@RunWith(AppTestRunner.class)
public class LocateUserTest {

    /**
     * Both the permission and the fix are set before HomeScreenTest.launch(), so the app's start
     * finds them already in place.
     */
    private static HomeActivity launchAt(Location fix) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return HomeScreenTest.launch();
    }

    @Test
    public void aFixPicksTheNearestOpenStation() throws Exception {
        // Beside closed Park Lane (9.994, -29.952): Hillside (10.0, -29.952) is the nearest open station.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(9.9945);
        fix.setLongitude(-29.952);
        fix.setTime(System.currentTimeMillis());
        HomeActivity activity = launchAt(fix);
        assertEquals(LocationState.FOUND, activity.mapViewModel.getLocationState().getValue());
        // Station "10" is Hillside here. The fix is 0.0005 degrees of latitude from Park Lane and
        // 0.0055 from Hillside, so the nearer but closed Park Lane is passed over for the nearest
        // open station.
        assertEquals("10", activity.mapViewModel.getSelectedStation().getValue());
        // The splash gives way and hands the nearest station to the route selection.
        assertEquals(View.GONE, activity.findViewById(R.id.location_update_layout).getVisibility());
        assertEquals("10", activity.routePlannerViewModel.getSelection().getValue().getToName());
    }

    @Test
    public void noFixFails() throws Exception {
        HomeActivity activity = launchAt(null);
        assertEquals(LocationState.FAILED, activity.mapViewModel.getLocationState().getValue());
        // With FAILED, no station is selected, yet the splash is still hidden below.
        assertNull(activity.mapViewModel.getSelectedStation().getValue());
        assertEquals(View.GONE, activity.findViewById(R.id.location_update_layout).getVisibility());
    }
}
