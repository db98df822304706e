package app.melvovio.pan;

/**
 * Receives the second-language names that a map bundle loader reads.
 */
public interface RouteProgressListener {
}
