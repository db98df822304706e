package app.melvovio.pan;

/**
 * Receives the package file (the map package info) that a map bundle loader reads.
 */
public interface ClusterListener {
}
