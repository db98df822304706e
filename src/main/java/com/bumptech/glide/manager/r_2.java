/*
 * A broadcast receiver that, on every broadcast whatever the intent, re-reads the monitor's
 * connection flag and network type, then posts a ConnectivityTask.
 */
package com.bumptech.glide.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.ConnectivityTask;
import app.core.NetworkStateMonitor;

/**
 * Tells the network monitor of connectivity broadcasts (before API 29).
 */
public final class r_2 extends BroadcastReceiver {
    public final NetworkStateMonitor monitor;
    public final int kind;

    public r_2(NetworkStateMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.hasConnection = monitor.isConnected();
        monitor.networkType = NetworkStateMonitor.getNetworkType();
        // Posted after both fields are set, so the task sees the fresh state; the receiver's kind
        // is passed through unchanged.
        monitor.post(new ConnectivityTask(monitor, kind));
    }
}
