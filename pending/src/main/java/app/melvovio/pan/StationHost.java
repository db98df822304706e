package app.melvovio.pan;

import android.webkit.JavascriptInterface;

import com.melvovio.svg.library.MelvovioMapView;

/**
 * The map page's bridge to the app: the page reports a station tapped or located with its code,
 * its map position and its name, and the action runs on the main thread.
 */
public final class StationHost {
    public final MelvovioMapView mapView;

    public StationHost(MelvovioMapView mapView) {
        this.mapView = mapView;
    }

    @JavascriptInterface
    public void onStationTapped(String code, int x, int y, String name) {
        mapView.post(new StationActionRunnable(this, code, x, y, name, 0));
    }

    @JavascriptInterface
    public void onStationLocated(String code, int x, int y, String name) {
        mapView.post(new StationActionRunnable(this, code, x, y, name, 1));
    }
}
