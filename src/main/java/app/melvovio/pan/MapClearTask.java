package app.melvovio.pan;

import com.melvovio.svg.library.MelvovioMapView;

/**
 * Tells the map's fragment, on the main thread, that the map was cleared.
 */
public final class MapClearTask {
    public final MelvovioMapView mapView;

    public MapClearTask(MelvovioMapView mapView) {
        this.mapView = mapView;
    }
}
