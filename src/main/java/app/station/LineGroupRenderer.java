package app.station;

/**
 * Kept by the station card for its line groups, which the card builds itself.
 */
public final class LineGroupRenderer {
}
