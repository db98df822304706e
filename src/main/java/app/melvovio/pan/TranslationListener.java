package app.melvovio.pan;

/**
 * Receives the line groups of the stations that a map bundle loader reads.
 */
public interface TranslationListener {
}
