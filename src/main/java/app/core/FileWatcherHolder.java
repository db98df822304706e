package app.core;

/**
 * Holds the watcher of the crash-file folder and the controller told of files found there.
 */
public final class FileWatcherHolder {
    public FileWatcher watcher;
    public Object callback;
}
