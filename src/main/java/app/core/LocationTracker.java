/*
 * Gives the device's last known location, but only when tracking is enabled and reporting is on.
 * The constructor registers an ActivityTracker with the agent, and start posts a DispatchTask
 * after the base start. The lookup also records in hasPermission whether either location
 * permission check passed.
 */
package app.core;

import android.location.Location;
import android.location.LocationManager;

import appcontext.ContextHolder;

public final class LocationTracker extends BaseState {
    public static final int LOCATION_PROVIDER_UNUSED = 0;
    public Location lastLocation;
    public boolean isEnabled = true;
    public boolean hasPermission = false;
    public boolean isReporting = false;

    public LocationTracker(com.flurry.sdk.e_2 agent) {
        agent.k(new ActivityTracker(this, 2));
    }

    @Override
    public final void start(EventListener eventListener) {
        super.start(eventListener);
        post(new DispatchTask(6, this, eventListener));
    }

    public final Location findLastLocation() {
        // If either flag is false, the result is null and hasPermission is left as it was.
        if (isEnabled && isReporting) {
            if (!com.bumptech.glide.c_2.b("android.permission.ACCESS_FINE_LOCATION")
                    && !com.bumptech.glide.c_2.b("android.permission.ACCESS_COARSE_LOCATION")) {
                // Neither permission string passed the check, so this is recorded and no provider
                // is queried.
                hasPermission = false;
                return null;
            }
            // Use the passive provider with fine permission, else the network provider.
            String provider = com.bumptech.glide.c_2.b("android.permission.ACCESS_FINE_LOCATION") ? "passive" : "network";
            hasPermission = true;
            // The system service is read from the shared context; if it is missing, the method
            // falls through and returns null.
            LocationManager locationManager = (LocationManager) ContextHolder.context.getSystemService("location");
            if (locationManager != null) {
                return locationManager.getLastKnownLocation(provider);
            }
        }
        return null;
    }
}
