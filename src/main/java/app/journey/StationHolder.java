package app.journey;

/**
 * Which end of the route a tapped station name on the route card stands for.
 */
public enum StationHolder {
    STATION_FROM,
    STATION_TO
}
