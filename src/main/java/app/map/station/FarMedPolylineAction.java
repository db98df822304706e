package app.map.station;

import com.google.android.gms.maps.model.Polyline;

/**
 * Far-medium level: the lines are drawn slightly faded.
 */
public final class FarMedPolylineAction {
    public FarMedPolylineAction(CameraState cameraState, Polyline polyline) {
        CameraState.setOpacity(polyline, 0.8f);
    }
}
