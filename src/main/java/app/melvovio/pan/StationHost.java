package app.melvovio.pan;

import android.webkit.JavascriptInterface;

import android.support.v4.media.j_2;

import com.melvovio.svg.library.MelvovioMapView;

/**
 * The map page's bridge to the app: the page reports a station tapped or located with its code,
 * its map position and its name, and the action runs on the main thread; it reports its init
 * complete with the box of map units to open on, and a route shown.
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

    @JavascriptInterface
    public void onInitComplete(int x0, int y0, int x1, int y1) {
        mapView.post(new j_2(19, this, new int[]{x0, y0, x1, y1}));
    }

    @JavascriptInterface
    public void onRouteShown() {
        mapView.post(new j_2(20, this, null));
    }
}
