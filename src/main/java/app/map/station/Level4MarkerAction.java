package app.map.station;

import com.google.android.gms.maps.model.Marker;

/**
 * Farthest level: only the markers without a station (the route's ends) stay shown.
 */
public final class Level4MarkerAction {
    public Level4MarkerAction(CameraState cameraState, Marker marker) {
        marker.setAlpha(marker.getTag() == null ? 1f : 0f);
    }
}
