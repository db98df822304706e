package app.core;

/**
 * Hears of changes in a watched folder.
 */
public interface FileListener {
    void onFileEvent(int event, String path);
}
