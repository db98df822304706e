// Stand-in for the Vungle SDK's network poller (the SDK is not served by any registry): it tells
// its listeners the current connection type.
package com.vungle.warren.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkProvider {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArraySet<TickListener> listeners = new CopyOnWriteArraySet<>();
    public Runnable typeRunnable;

    public void onNetworkChanged() {
        for (TickListener listener : listeners) {
            listener.onTick(0);
        }
    }
}
