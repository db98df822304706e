/*
 * Passes a FileObserver's folder events straight to a listener.
 */
package app.core;

import android.os.Build;
import android.os.FileObserver;

import androidx.annotation.RequiresApi;

import java.io.File;

/**
 * Watches a folder and passes its changes to the listener.
 */
public final class FileWatcher extends FileObserver {
    public final FileListener listener;

    /**
     * The File constructor exists only from API 29, so callers on older levels must use the path
     * form.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public FileWatcher(File dir, FileListener listener) {
        super(dir);
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public FileWatcher(String path, FileListener listener) {
        super(path);
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        // FileObserver calls this on its own background thread, so the listener runs there and not
        // on the main thread.
        listener.onFileEvent(event, path);
    }
}
