/*
 * Adds one unlabelled marker at point, with act choosing the kind: 6 for a transfer point, 7 for a
 * first walk point, 5 otherwise.
 */
package app.map.station;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerTask implements Runnable {

    static final int TRANSFER_PT = 0;
    static final int FIRST_WALK_PT = 1;
    static final int RIDE_DEP_PT = 2;

    public final RouteFragment f;
    public final LatLng point;
    public final int act;

    public MarkerTask(RouteFragment f, LatLng point, int act) {
        this.act = act;
        this.f = f;
        this.point = point;
    }

    @Override
    public void run() {
        switch (act) {
            case TRANSFER_PT:
                f.addMarker(point, 6, null);
                break;
            case FIRST_WALK_PT:
                f.addMarker(point, 7, null);
                break;
            // RIDE_DEP_PT and any unknown act both reach this branch.
            default:
                f.addMarker(point, 5, null);
                break;
        }
    }

}
