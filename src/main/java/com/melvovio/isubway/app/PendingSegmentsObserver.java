/*
 * Waits for the route planner's map data on behalf of a deep link, then replays the link's path
 * segments through the handler's loadFromSegments one time.
 */
package com.melvovio.isubway.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import java.util.List;

import transit.routing.MapIndex;
import app.map.MapViewModel;

// temporary observer if a deep link is received prior to map data loading
public final class PendingSegmentsObserver implements Observer<MapIndex> {

    private final DeepLinkHandler handler;
    private final List<String> segments;
    private final AppCompatActivity activity;

    public PendingSegmentsObserver(DeepLinkHandler handler,
                                   List<String> segments,
                                   AppCompatActivity activity,
                                   MapViewModel mapViewModel) {
        this.handler = handler;
        this.segments = segments;
        this.activity = activity;
    }

    @Override
    public void onChanged(MapIndex o) {
        // The segments are loaded before the observer removes itself, and this runs after the new
        // map data has been set, so loadFromSegments can resolve station ids from it.
        handler.loadFromSegments(segments, activity);
        // only need to handle one transition
        handler.state.getMapData2().removeObserver(this);
    }
}
