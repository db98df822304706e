package app.threading;

import android.os.Handler;

/**
 * The main thread handler that MainHandlers built; posts to it run on the main thread.
 */
public final class HandlerHolder {
    public static volatile Handler mainHandler;

    public HandlerHolder(Handler handler) {
        mainHandler = handler;
    }
}
