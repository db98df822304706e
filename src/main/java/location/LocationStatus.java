/*
 * Answers two separate questions about location: isAvailable checks the app's permissions,
 * isEnabled checks the system's providers. getInstance creates one shared instance on first use
 * and ignores its context, and the instance keeps no state, so each check reads the current system
 * state.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the device can give a location: the app holds a location permission (available), and a
 * location provider is switched on (enabled).
 */
public final class LocationStatus {
    private static LocationStatus instance;

    public static LocationStatus getInstance(Context context) {
        if (instance == null) {
            instance = new LocationStatus();
        }
        return instance;
    }

    public boolean isAvailable(Context context) {
        // Either permission is enough, so holding only coarse location returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled; only the GPS and network providers are
        // checked.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
