package app.melvovio.pan;

/**
 * Receives the line icons that a map bundle loader reads.
 */
public interface PoiListener {
}
