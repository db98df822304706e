package app.map.station;

import journey.Journey;

/**
 * Posted to the geographic map's view when the route result changes: kind 1 shows the journey
 * (or clears the route when there is none).
 */
public final class MapUpdateTask implements Runnable {
    public final RouteFragment f;
    public final Journey journey;
    public final int kind;

    public MapUpdateTask(RouteFragment f, Journey journey, int kind) {
        this.f = f;
        this.journey = journey;
        this.kind = kind;
    }

    @Override
    public void run() {
        f.displayJourney(journey);
    }
}
