package app.core;

import android.location.Location;

/**
 * What the location tracker knows: whether it is enabled and permitted, and the last fix.
 */
public final class LocationInfo {
    public final boolean enabled;
    public final boolean permitted;
    public final Location location;

    public LocationInfo(boolean enabled, boolean permitted, Location location) {
        this.enabled = enabled;
        this.permitted = permitted;
        this.location = location;
    }
}
