package app.map.station;

import com.google.android.gms.maps.model.Polyline;

/**
 * Nearest level: the lines are drawn opaque.
 */
public final class Level1PolylineAction {
    public Level1PolylineAction(CameraState cameraState, Polyline polyline) {
        CameraState.setOpacity(polyline, 1f);
    }
}
