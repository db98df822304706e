package app.map;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import launcher.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J4 from the app's start, location allowed: the device's fix picks the nearest open station; no fix, FAILED. */
@RunWith(AppTestRunner.class)
@Config(shadows = LocateUserTest.ShadowLocationServices.class)
public class LocateUserTest {

    /** Play services are not on the test device: their settings check answers from the device's location providers. */
    @Implements(LocationServices.class)
    public static class ShadowLocationServices {
        @Implementation
        protected static SettingsClient getSettingsClient(Activity activity) {
            return new SettingsClient() {
                @Override
                public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                    LocationManager manager = activity.getSystemService(LocationManager.class);
                    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    LocationSettingsStates states = new LocationSettingsStates(gps, network, false, gps, network, false);
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
                }

                @Override
                public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
                    return null;
                }
            };
        }
    }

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
        assertEquals("HLS", activity.mapViewModel.getSelectedStation().getValue());
        // The splash gives way and hands the nearest station to the route selection.
        assertEquals(View.GONE, activity.findViewById(R.id.location_update_layout).getVisibility());
        assertEquals("HLS", activity.routePlannerViewModel.getSelection().getValue().getToName());
    }

    @Test
    public void noFixFails() throws Exception {
        HomeActivity activity = launchAt(null);
        assertEquals(LocationState.FAILED, activity.mapViewModel.getLocationState().getValue());
        assertNull(activity.mapViewModel.getSelectedStation().getValue());
        assertEquals(View.GONE, activity.findViewById(R.id.location_update_layout).getVisibility());
    }
}
