package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.session.SessionManager;

/**
 * The health check's shared state: its session manager, set at start, and the instance whose
 * presence lets HealthCheckReporter log the outcome of each health check as analytics events.
 */
public final class LocationPermissions {
    public static LocationPermissions instance;
    public static SessionManager appInfo;
    /** Gives the shared instance, creating it on first use. */
    public static final Holder holder = new Holder();

    /** Whether the app may read the location, precisely or roughly. */
    public static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class Holder {
        public synchronized LocationPermissions get(Context context) {
            if (instance == null) {
                instance = new LocationPermissions();
            }
            return instance;
        }
    }
}
