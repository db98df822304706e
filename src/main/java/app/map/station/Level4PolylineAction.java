package app.map.station;

import com.google.android.gms.maps.model.Polyline;

/**
 * Farthest level: the lines are drawn faded.
 */
public final class Level4PolylineAction {
    public Level4PolylineAction(CameraState cameraState, Polyline polyline) {
        CameraState.setOpacity(polyline, 0.5f);
    }
}
