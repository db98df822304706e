package app.shortcuts;

/**
 * The screen that lists the remote maps and hears how their downloads end.
 */
public interface MapDownloadListener {
}
