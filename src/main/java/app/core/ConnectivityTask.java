/*
 * Runs one piece of network-monitor work, chosen by kind, using the application context held in
 * ContextHolder. Kinds 0 and 1 store their listener on the monitor, and any other kind runs a
 * NotifyTask straight away on the calling thread.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import appcontext.ContextHolder;

/**
 * Network monitor work: kind 0 registers the connectivity callback, kind 1 listens for signal
 * strength on this thread (which then loops for the listener), kind 2 publishes the monitor's
 * state to its listeners.
 */
public final class ConnectivityTask implements Runnable {
    public final NetworkStateMonitor monitor;
    public final int kind;

    public ConnectivityTask(NetworkStateMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 0 and 1 call getSystemService on this context, so it must be set before either of
        // them runs.
        Context context = ContextHolder.context;
        switch (kind) {
            case 0: {
                ConnectivityManager manager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The callback is registered only when none is stored, so running kind 0 twice
                // still leaves a single callback.
                if (manager != null && monitor.connectivityListener == null) {
                    monitor.connectivityListener = new com.bumptech.glide.manager.q_2(monitor);
                    manager.registerDefaultNetworkCallback(monitor.connectivityListener);
                }
                return;
            }
            case 1: {
                TelephonyManager telephony =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony == null) {
                    return;
                }
                // Looper.prepare throws if this thread already has a looper, so kind 1 needs a
                // thread without one. The listener is created after it, because it binds to this
                // thread's looper. Looper.loop then blocks, so the return is reached only once
                // that looper quits.
                Looper.prepare();
                monitor.networkCallback = new SignalStrengthListener(monitor);
                telephony.listen(monitor.networkCallback, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                Looper.loop();
                return;
            }
            default:
                // Passes the monitor as both arguments and forwards the kind unchanged.
                new NotifyTask(monitor, monitor, kind).run();
        }
    }
}
