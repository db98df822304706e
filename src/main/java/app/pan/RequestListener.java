package app.pan;

/**
 * Marks a listener of the app's server requests.
 */
public interface RequestListener {
}
