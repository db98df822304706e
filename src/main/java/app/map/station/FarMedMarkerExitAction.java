package app.map.station;

import com.google.android.gms.maps.model.Marker;

/**
 * Far-medium level: only the major stations stay shown.
 */
public final class FarMedMarkerExitAction {
    public FarMedMarkerExitAction(CameraState cameraState, Marker marker) {
        marker.setAlpha(CameraState.isMajor(marker) ? 1f : 0f);
    }
}
