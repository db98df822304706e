package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.session.SessionManager;
import util.ContextProvider;

/**
 * The location permission, and the health check's shared state: its session manager, set at
 * start, and the instance whose presence lets HealthCheckReporter log the outcome of each health
 * check as analytics events.
 */
public final class LocationPermissions {
    public static LocationPermissions instance;
    public static SessionManager appInfo;
    /**
     * The app's one helper, made from the application context on first use.
     */
    public static final ContextProvider holder = new ContextProvider(LocationPermissions::new);

    public final Context context;

    public LocationPermissions(Context context) {
        this.context = context;
    }

    /**
     * Fine or coarse location is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
