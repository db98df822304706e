package app.map.station;

import com.google.android.gms.maps.model.Marker;

/**
 * Nearest level: every station marker shows.
 */
public final class Level1MarkerAction {
    public Level1MarkerAction(CameraState cameraState, Marker marker) {
        marker.setAlpha(1f);
    }
}
