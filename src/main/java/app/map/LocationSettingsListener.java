/*
 * Reacts to a finished location-settings check. It reads the LocationSettingsResponse from the
 * task. When location is usable and the app already holds location permission, it hands the
 * permission helper a callback built from the stored view model, activity and route callback. In
 * every other case that gets past reading the result, it logs and sets the view model's location
 * state to FAILED.
 */
package app.map;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.applovin.exoplayer2.a.r_2;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import transit.routing.MapIndex;

import permissions.LocationPermissions;

import util.log.AppLog;

public final class LocationSettingsListener implements OnCompleteListener {
    public final Activity activity;
    public final MapIndex routeCallback;
    public final MapViewModel viewModel;

    public LocationSettingsListener(MapViewModel viewModel, FragmentActivity activity, MapIndex routeCallback) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.routeCallback = routeCallback;
    }

    @Override
    public final void onComplete(Task task) {
        Activity activity = this.activity;
        MapIndex routeCallback = this.routeCallback;
        MapViewModel viewModel = this.viewModel;

        LocationSettingsResponse response;
        try {
            // getResult throws when the task failed; the method then returns without touching the
            // location state, so its observers see no change.
            response = (LocationSettingsResponse) task.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // FAILED is the only state this method sets itself.
        LocationState locState = LocationState.FAILED;
        try {
            boolean usable = false;
            if (response != null) {
                // A null response is treated like an unusable one and ends in FAILED.
                usable = response.getLocationSettingsStates().isLocationUsable();
            }
            if (usable) {
                LocationPermissions helper = LocationPermissions.holder.get(activity);
                boolean hasLocation = LocationPermissions.hasLocationPermission(activity);
                AppLog.debug("g", "location permission = " + hasLocation);

                if (hasLocation) {
                    // Only this branch does not set the location state here.
                    helper.requestPermission(activity, new r_2(viewModel, activity, routeCallback, 15));
                } else {
                    AppLog.error("g", "no location permission, or disabled");
                    viewModel.getLocationState().setValue(locState);
                }
            } else {
                AppLog.error("g", "isLocationUsable false");
                viewModel.getLocationState().setValue(locState);
            }
        } catch (Exception e) {
            // An exception thrown before setValue leaves the location state as it was.
            e.printStackTrace();
        }
    }
}
