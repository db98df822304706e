package app.map.station;

import com.google.android.gms.maps.model.Marker;

/**
 * Near level: every station marker shows, minor stations fainter.
 */
public final class Level2MarkerAction {
    public Level2MarkerAction(CameraState cameraState, Marker marker) {
        marker.setAlpha(CameraState.isMajor(marker) ? 1f : 0.6f);
    }
}
