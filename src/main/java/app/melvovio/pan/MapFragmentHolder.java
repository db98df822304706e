package app.melvovio.pan;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.melvovio.svg.library.MelvovioMapView;

import app.task.TaskRunnable;

/**
 * Told when the map page finished its init script (kind 1); the map's load listener then hears,
 * on the main thread, that loading completed.
 */
public final class MapFragmentHolder implements ValueCallback<String> {
    public final MelvovioMapView mapView;
    public final int kind;

    public MapFragmentHolder(MelvovioMapView mapView, int kind) {
        this.mapView = mapView;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 15));
    }
}
