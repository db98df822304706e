/*
 * Places one labelled marker at point when run, with act picking both the fragment method and the
 * numeric marker kind passed to it.
 */
package app.map.station;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngTask implements Runnable {

    /**
     * run compares act against each of these codes, so they must stay distinct; DISPLAY_WALK has
     * no case of its own and falls to the default.
     */
    static final int DISPLAY_STOP_START = 0;
    static final int DISPLAY_FROM_POI = 1;
    static final int DISPLAY_BOARD_START = 2;
    static final int DISPLAY_STOP_END = 3;
    static final int DISPLAY_TO_POI = 4;
    static final int DISPLAY_ALIGHT_END = 5;
    static final int DISPLAY_WALK = 6;

    public final RouteFragment f;
    public final LatLng point;
    public final int act;
    public final String text;

    public LatLngTask(RouteFragment f, LatLng point, String text, int action) {
        this.act = action;
        this.f = f;
        this.point = point;
        this.text = text;
    }

    @Override
    public void run() {
        switch (act) {
            // Board and stop starts share kind 1, while alight and stop ends below share kind 2,
            // so the start or end choice alone decides the kind.
            case DISPLAY_BOARD_START:
                f.addMarker(point, 1, text);
                break;

            case DISPLAY_STOP_START:
                f.addMarker(point, 1, text);
                break;

            case DISPLAY_ALIGHT_END:
                f.addMarker(point, 2, text);
                break;

            case DISPLAY_STOP_END:
                f.addMarker(point, 2, text);
                break;

            // POI endpoints go through addPoiMarker instead, keeping kind 1 for the origin and 2
            // for the destination.
            case DISPLAY_FROM_POI:
                f.addPoiMarker(point, 1, text);
                break;

            case DISPLAY_TO_POI:
                f.addPoiMarker(point, 2, text);
                break;

            // DISPLAY_WALK and any unknown act get kind 7, the same kind MarkerTask uses for
            // FIRST_WALK_PT.
            default:
                f.addMarker(point, 7, text);
                break;
        }
    }

}
