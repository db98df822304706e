/*
 * Tracks a bound Android service. On connect it keeps the binder and reports true to the listener.
 * On disconnect it clears the binder and reports false.
 */
package core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The service connection of a holder: keeps the bound service and tells the listener of each
 * change.
 */
public final class ConnectionHandler implements ServiceConnection {
    public final Object holder;
    /**
     * May be null, in which case changes are only recorded in service.
     */
    private final StateListener listener;
    public final Object owner;
    /**
     * Null until the first connect, and null again after a disconnect.
     */
    public IBinder service;

    public ConnectionHandler(Object holder, StateListener listener, Object owner) {
        this.holder = holder;
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }
}
