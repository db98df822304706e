package android.support.v4.media;

import android.util.Log;

/**
 * The media browser's settings: b is whether its debug log is on.
 */
public final class n_2 {
    public static final boolean b = Log.isLoggable("MediaBrowserCompat", Log.DEBUG);

    private n_2() {
    }
}
