/*
 * Handles the result of a multi-permission location request and also resets the map action on any
 * map tap. Either fine or coarse location being granted counts as success. Otherwise, when the
 * fragment still has an activity, it may record a persistent never-again flag before reporting the
 * denial.
 */
package app.map.station;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import app.map.MapAction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Map;

import consent.ConsentHelper;
import permissions.LocationPermissions;

public final class LocationPermissionCallback implements ActivityResultCallback<Map<String, Boolean>>, GoogleMap.OnMapClickListener {

    public final RouteFragment f;

    public LocationPermissionCallback(RouteFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // getOrDefault gives false for a permission missing from the result map, and the null
        // checks below still guard entries stored with a null value.
        Boolean locationFine = result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false);
        Boolean locationCoarse2 = result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        if (locationFine != null && locationFine) {
            LocationPermissions.onPermissionGranted(f, f.mapViewModel, f.routeViewModel);
        } else if (locationCoarse2 != null && locationCoarse2) {
            LocationPermissions.onPermissionGranted(f, f.mapViewModel, f.routeViewModel);
        } else {
            // With no attached activity the denial is dropped entirely: no flag is written and
            // onPermissionDenied is not called.
            if (f.getActivity() != null) {
                // A false rationale after a denial means the platform will not prompt again, so
                // the flag goes into the private LOCATION preferences; apply writes it
                // asynchronously.
                if (ActivityCompat.shouldShowRequestPermissionRationale(f.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // don't set never again
                } else {
                    LocationPermissions.holder.get(f.getContext());
                    Context context = f.getContext();
                    SharedPreferences.Editor editor = context.getSharedPreferences("LOCATION", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("neveragain", true);
                    editor.apply();
                }
                LocationPermissions.onPermissionDenied(f.getActivity(), f.mapViewModel, f.routeViewModel);
            }
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any tap on the map sets the current map action back to UNDEFINED.
        f.mapViewModel.getMapAction().setValue(MapAction.UNDEFINED);
    }

}
