package mapview;

import com.melvovio.svg.library.MelvovioMapView;

/**
 * Opens the map on a box of map units: zooms so the box fills the view, within the zoom limits,
 * and centres it. With an empty box the map's centre is shown at the current scale.
 */
public final class MapCenterTask implements Runnable {
    public final MelvovioMapView mapView;
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;
    public final int centerX;
    public final int centerY;

    public MapCenterTask(MelvovioMapView mapView, int top, int bottom, int left, int right, int centerX, int centerY) {
        this.mapView = mapView;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        int width = right - left;
        int height = bottom - top;
        if (width <= 0 || height <= 0 || mapView.getWidth() == 0 || mapView.getHeight() == 0) {
            mapView.scaleToAnimated(mapView.getScale(), centerX, centerY, 0);
            return;
        }
        float density = mapView.getResources().getDisplayMetrics().density;
        float scale = Math.min(mapView.getWidth() / (float) width, mapView.getHeight() / (float) height);
        scale = Math.max(mapView.minScale * density, Math.min(mapView.maxScale * density, scale));
        mapView.scaleToAnimated(scale, (left + right) / 2, (top + bottom) / 2, 0);
    }
}
