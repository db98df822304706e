/*
 * Replaces LocationServices.getSettingsClient with a SettingsClient whose location settings check
 * reads the activity's own LocationManager instead of Play services. The returned task is already
 * complete, so listeners that callers attach run without waiting on any service.
 */
package launcher;

import android.app.Activity;
import android.location.LocationManager;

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

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Play services are not on the test device: their settings check answers from the device's location providers. */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient() {
            @Override
            public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                // The answer follows whatever the test device's location manager reports, so a
                // test that turns a provider on or off changes the states that callers see.
                LocationManager manager = activity.getSystemService(LocationManager.class);
                boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                LocationSettingsStates states = new LocationSettingsStates(gps, network, false, gps, network, false);
                // The status is always success, even when both providers are off; callers must
                // read the states to learn that location is unavailable.
                return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
            }

            @Override
            public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
                return null;
            }
        };
    }
}
