package app.map.station;

import journey.Journey;

/**
 * A step of the map fragment run a little after the map page loaded: kind 0 places the chosen
 * ends once the page can take markers; kind 1 draws the restored route again after a config change.
 */
public final class MapFragmentDelayedTask implements Runnable {
    public final MapFragment fragment;
    public final int kind;

    public MapFragmentDelayedTask(MapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        if (kind == 0) {
            fragment.onMapReady();
        } else {
            fragment.showJourney(fragment.routeViewModel.getRouteResult().getValue());
        }
    }
}
