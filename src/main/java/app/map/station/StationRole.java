package app.map.station;

/**
 * What a located station is on the map: an end of the route (whose marker is refreshed), a
 * station to draw only a marker for, or the station the map opens on.
 */
public enum StationRole {
    FROM,
    TO,
    FROM_MARKER_ONLY,
    TO_MARKER_ONLY,
    MAP_OPEN
}
