package app.melvovio.pan;

/**
 * Receives the points of interest that a map bundle loader reads.
 */
public interface RouteListener {
}
