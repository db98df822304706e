package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;

import app.map.LocationState;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;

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

    /** Fine or coarse location is granted. */
    public static boolean hasLocationPermission(Context context) {
        return isGranted(context);
    }

    /** The permission was granted: the map starts looking for the user. */
    public static void onPermissionGranted(Fragment fragment, MapViewModel mapViewModel, RoutePlannerViewModel routeViewModel) {
        mapViewModel.getLocationState().setValue(LocationState.FIND_USER);
    }

    /** The permission was refused: the map shows no user location. */
    public static void onPermissionDenied(Activity activity, MapViewModel mapViewModel, RoutePlannerViewModel routeViewModel) {
        mapViewModel.getLocationState().setValue(LocationState.DISABLED);
    }

    /**
     * Asks the user for location permission when it is not held; with it held, the callback hears
     * at once that the location may be used.
     */
    public final void requestPermission(Activity activity, OnSuccessListener<Object> callback) {
        if (!isGranted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        callback.onSuccess(Boolean.TRUE);
    }

    public static final class Holder {
        public synchronized LocationPermissions get(Context context) {
            if (instance == null) {
                instance = new LocationPermissions();
            }
            return instance;
        }

        public LocationPermissions getInstance(Context context) {
            return get(context);
        }
    }
}
