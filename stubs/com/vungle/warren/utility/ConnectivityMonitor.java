// Stand-in for the Vungle SDK's ConnectivityMonitor (the SDK is not served by any registry):
// reads the connection type from the system.
package com.vungle.warren.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArraySet;

public class ConnectivityMonitor {
    public final CopyOnWriteArraySet<TickListener> listeners = new CopyOnWriteArraySet<>();
    private final Context context;
    private boolean monitoring;

    public ConnectivityMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The active network's type, or -1 when there is none. */
    public int getConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }
}
