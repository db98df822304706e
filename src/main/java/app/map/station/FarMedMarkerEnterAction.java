package app.map.station;

import com.google.android.gms.maps.model.Marker;

/**
 * Moving out from the near level: minor stations start to fade.
 */
public final class FarMedMarkerEnterAction {
    public FarMedMarkerEnterAction(CameraState cameraState, Marker marker) {
        marker.setAlpha(CameraState.isMajor(marker) ? 1f : 0.3f);
    }
}
